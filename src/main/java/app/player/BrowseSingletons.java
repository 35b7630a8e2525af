/*
 * Keeps the two browse-screen item lambdas, each wrapped once by d_2.b with its own integer key
 * and a false flag, and hands them out through getters.
 */
package app.player;

import U.d_2;

import l3.q_2;

public final class BrowseSingletons {

    public static final BrowseSingletons INSTANCE = new BrowseSingletons();

    public static q_2 emptyLambda = d_2.b(19939487, false, app.player.BrowseEmptyLambda.INSTANCE);

    public static q_2 titleLambda = d_2.b(1842167548, false, app.player.BrowseTitleLambda.INSTANCE);

    public final q_2 getEmptyLambda() {
        return emptyLambda;
    }

    public final q_2 getTitleLambda() {
        return titleLambda;
    }
}
