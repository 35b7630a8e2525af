/*
 * Keeps the two browse-screen item lambdas, each wrapped once by composableLambdaInstance with its
 * own integer key and a false flag, and hands them out through getters.
 */
package app.player;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class BrowseSingletons {

    public static final BrowseSingletons INSTANCE = new BrowseSingletons();

    public static Function3 emptyLambda = ComposableLambdaKt.composableLambdaInstance(19939487, false, app.player.BrowseEmptyLambda.INSTANCE);

    public static Function3 titleLambda = ComposableLambdaKt.composableLambdaInstance(1842167548, false, app.player.BrowseTitleLambda.INSTANCE);

    public final Function3 getEmptyLambda() {
        return emptyLambda;
    }

    public final Function3 getTitleLambda() {
        return titleLambda;
    }
}
