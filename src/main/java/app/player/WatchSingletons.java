/*
 * Keeps four watch-screen lambdas, each wrapped once by d_2.b under its own integer key, with one
 * getter per field.
 */
package app.player;

import U.d_2;

import l3.p_2;
import l3.q_2;

public final class WatchSingletons {

    public static final WatchSingletons INSTANCE = new WatchSingletons();

    public static q_2 cancelLambda = d_2.b(757757368, false, WatchCancelLambda.INSTANCE);

    public static q_2 fullscreenLambda = d_2.b(999970386, false, WatchFullscreenLambda.INSTANCE);

    /**
     * Typed p_2 rather than q_2 because WatchPauseLambda.invoke takes only a composer and a mask.
     * The other three also take a TextButton receiver.
     */
    public static p_2 pauseLambda = d_2.b(-553520705, false, WatchPauseLambda.INSTANCE);

    public static q_2 smallWindowLambda = d_2.b(657284882, false, WatchSmallWindowLambda.INSTANCE);

    public final q_2 getCancelLambda() {
        return cancelLambda;
    }

    public final q_2 getFullscreenLambda() {
        return fullscreenLambda;
    }

    public final p_2 getPauseLambda() {
        return pauseLambda;
    }

    public final q_2 getSmallWindowLambda() {
        return smallWindowLambda;
    }
}
