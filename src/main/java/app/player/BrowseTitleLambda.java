/*
 * Invoked through g with an item receiver, a composer and a change mask. It emits one
 * BrowseKt.Label with fixed text, the number 13, the soft colour and an e_2.j value built from
 * Z.l_2.a_5 and two h_2.f values.
 */
package app.player;

import androidx.compose.runtime.Composer;
import M.o_2;

import V0.h_2;

import Y2.w_2;

import androidx.compose.foundation.layout.e_2;

import l3.q_2;

import m3.p_2;

import androidx.compose.foundation.lazy.LazyItemScope;

public final class BrowseTitleLambda implements q_2 {

    public static final BrowseTitleLambda INSTANCE = new BrowseTitleLambda();

    public final void invoke(LazyItemScope item, Composer composer, int changed) {
        p_2.e(item, "$this$item");
        // Skips only when changed & 17 equals 16 and composer.getSkipping() is true. With changed 16 the
        // masked value is 16 and the skip is possible; with changed 17 it is 17 and the label is
        // drawn.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        // The o_2.P and o_2.O calls run only while o_2.H() is true, and they bracket the Label
        // call.
        if (o_2.H()) {
            o_2.P(1842167548, changed, -1, "com.example.app.ComposableSingletons$BrowseKt.lambda$1842167548.<anonymous> (Browse.kt:235)");
        }
        BrowseKt.Label("试试一句话", 13, HomeScreenKt.getColorSoft(), false, e_2.j(Z.l_2.a_5, h_2.f(18), h_2.f(10)), 0, composer, 24630, 40);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object g(Object obj, Object obj2, Object obj3) {
        invoke((LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return w_2.a;
    }
}
