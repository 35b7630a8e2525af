package app.player;

// Resource id of type 0x05
public abstract class ResourceType05 {
    /**
     * Holds one integer in a non-final static field that any class can change.
     */
    public static int resId = 2131034213;
}
