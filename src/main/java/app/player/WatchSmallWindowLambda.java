/*
 * Called through g with a TextButton receiver, composer and mask. It emits a BrowseKt.Label with
 * the small-window text, the number 13, the soft colour and null.
 */
package app.player;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;
import M.o_2;

import Y2.w_2;

import l3.q_2;

import m3.p_2;

public final class WatchSmallWindowLambda implements q_2 {

    public static final WatchSmallWindowLambda INSTANCE = new WatchSmallWindowLambda();

    public final void invoke(RowScope ctxButton, Composer composer, int changed) {
        p_2.e(ctxButton, "$this$TextButton");
        // With changed 16 the mask gives 16 and composer.getSkipping() decides the skip; with any value
        // where bit 1 is set the label is drawn.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (o_2.H()) {
            o_2.P(657284882, changed, -1, "com.example.app.ComposableSingletons$WatchKt.lambda$657284882.<anonymous> (Watch.kt:407)");
        }
        // Unlike the browse lambdas, it passes null where those pass an e_2 value.
        BrowseKt.Label("小窗", 13, HomeScreenKt.getColorSoft(), false, null, 0, composer, 54, 56);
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
