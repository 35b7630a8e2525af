/*
 * Called through g with a TextButton receiver, composer and mask. It emits a BrowseKt.Label with
 * the fullscreen text and the number 14.
 */
package app.player;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;
import M.o_2;

import Y2.w_2;

import l3.q_2;

import m3.p_2;

public final class WatchFullscreenLambda implements q_2 {

    public static final WatchFullscreenLambda INSTANCE = new WatchFullscreenLambda();

    public final void invoke(RowScope ctxButton, Composer composer, int changed) {
        p_2.e(ctxButton, "$this$TextButton");
        // Only the exact masked value 16, together with composer.getSkipping() being true, ends in
        // composer.skipToGroupEnd() without drawing.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (o_2.H()) {
            o_2.P(999970386, changed, -1, "com.example.app.ComposableSingletons$WatchKt.lambda$999970386.<anonymous> (Watch.kt:401)");
        }
        // Passes 0L where the other labels pass a colour from HomeScreenKt.
        BrowseKt.Label("全屏", 14, 0L, false, null, 0, composer, 54, 60);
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
