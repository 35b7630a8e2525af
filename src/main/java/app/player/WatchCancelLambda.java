/*
 * Called through g with a TextButton receiver, composer and mask. It draws the cancel text for
 * that button.
 */
package app.player;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;
import M.o_2;

import Y2.w_2;

import l3.q_2;

import m3.p_2;

public final class WatchCancelLambda implements q_2 {

    public static final WatchCancelLambda INSTANCE = new WatchCancelLambda();

    public final void invoke(RowScope ctxButton, Composer composer, int changed) {
        p_2.e(ctxButton, "$this$TextButton");
        // The skip rule matches the other receiver lambdas: changed & 17 must equal exactly 16 and
        // composer.getSkipping() must be true.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (o_2.H()) {
            o_2.P(757757368, changed, -1, "com.example.app.ComposableSingletons$WatchKt.lambda$757757368.<anonymous> (Watch.kt:457)");
        }
        // Uses J.H_2.b instead of BrowseKt.Label. Only the text and the composer are given; every
        // other argument is null, zero or false.
        J.H_2.b("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object obj, Object obj2, Object obj3) {
        invoke((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return w_2.a;
    }
}
