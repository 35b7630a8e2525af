package app.player;

// Resource id of type 0x0c
public abstract class ResourceType0c {
    /**
     * Holds one integer, also in a non-final static field open to any class.
     */
    public static int resId = 2131492865;
}
