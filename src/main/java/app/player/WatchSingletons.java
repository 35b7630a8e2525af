/*
 * Keeps four watch-screen lambdas, each wrapped once by composableLambdaInstance under its own
 * integer key, with one getter per field.
 */
package app.player;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class WatchSingletons {

    public static final WatchSingletons INSTANCE = new WatchSingletons();

    public static Function3 cancelLambda = ComposableLambdaKt.composableLambdaInstance(757757368, false, WatchCancelLambda.INSTANCE);

    public static Function3 fullscreenLambda = ComposableLambdaKt.composableLambdaInstance(999970386, false, WatchFullscreenLambda.INSTANCE);

    /**
     * Typed Function2 rather than Function3 because WatchPauseLambda.invoke takes only a composer and a mask.
     * The other three also take a TextButton receiver.
     */
    public static Function2 pauseLambda = ComposableLambdaKt.composableLambdaInstance(-553520705, false, WatchPauseLambda.INSTANCE);

    public static Function3 smallWindowLambda = ComposableLambdaKt.composableLambdaInstance(657284882, false, WatchSmallWindowLambda.INSTANCE);

    public final Function3 getCancelLambda() {
        return cancelLambda;
    }

    public final Function3 getFullscreenLambda() {
        return fullscreenLambda;
    }

    public final Function2 getPauseLambda() {
        return pauseLambda;
    }

    public final Function3 getSmallWindowLambda() {
        return smallWindowLambda;
    }
}
