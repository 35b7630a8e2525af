/*
 * Invoked through g like the title lambda, but with different text and the number 14. It uses
 * e_2.i with a single h_2.f(18) instead of e_2.j with two values.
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

public final class BrowseEmptyLambda implements q_2 {

    public static final BrowseEmptyLambda INSTANCE = new BrowseEmptyLambda();

    public final void invoke(LazyItemScope item, Composer composer, int changed) {
        p_2.e(item, "$this$item");
        // Takes the same mask test as the title lambda: for example, changed 48 gives 48 & 17 =
        // 16, so composer.getSkipping() decides whether to call skipToGroupEnd and return.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (o_2.H()) {
            o_2.P(-744749759, changed, -1, "com.example.app.ComposableSingletons$BrowseKt.lambda$19939487.<anonymous> (Browse.kt:246)");
        }
        // The text here reads "no programs here yet". Only the receiver check, skip test and o_2
        // bracketing are shared with the title lambda.
        BrowseKt.Label("这里还没有节目", 14, HomeScreenKt.getColorSoft(), false, e_2.i(Z.l_2.a_5, h_2.f(18)), 0, composer, 24630, 40);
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
