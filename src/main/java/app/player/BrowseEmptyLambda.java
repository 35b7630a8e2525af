/*
 * Invoked through invoke like the title lambda, but with different text and the number 14. Its
 * padding is a single 18 dp on all sides instead of two values.
 */
package app.player;

import androidx.compose.foundation.layout.PaddingBridge;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class BrowseEmptyLambda implements Function3 {

    public static final BrowseEmptyLambda INSTANCE = new BrowseEmptyLambda();

    public final void invoke(LazyItemScope item, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Takes the same mask test as the title lambda: for example, changed 48 gives 48 & 17 =
        // 16, so composer.getSkipping() decides whether to call skipToGroupEnd and return.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-744749759, changed, -1, "com.example.app.ComposableSingletons$BrowseKt.lambda$19939487.<anonymous> (Browse.kt:246)");
        }
        // The text here reads "no programs here yet". Only the receiver check, skip test and trace
        // bracketing are shared with the title lambda.
        BrowseKt.Label("这里还没有节目", 14, HomeScreenKt.getColorSoft(), false, PaddingBridge.padding(Modifier.Companion, 18f), 0, composer, 24630, 40);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((LazyItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
