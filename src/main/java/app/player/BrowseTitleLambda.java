/*
 * Invoked through invoke with an item receiver, a composer and a change mask. It emits one
 * BrowseKt.Label with fixed text, the number 13, the soft colour and a padding of 18 dp
 * horizontally and 10 dp vertically on Modifier.Companion.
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

public final class BrowseTitleLambda implements Function3 {

    public static final BrowseTitleLambda INSTANCE = new BrowseTitleLambda();

    public final void invoke(LazyItemScope item, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Skips only when changed & 17 equals 16 and composer.getSkipping() is true. With changed 16 the
        // masked value is 16 and the skip is possible; with changed 17 it is 17 and the label is
        // drawn.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        // The traceEventStart and traceEventEnd calls run only while isTraceInProgress() is true,
        // and they bracket the Label call.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1842167548, changed, -1, "com.example.app.ComposableSingletons$BrowseKt.lambda$1842167548.<anonymous> (Browse.kt:235)");
        }
        BrowseKt.Label("试试一句话", 13, HomeScreenKt.getColorSoft(), false, PaddingBridge.padding(Modifier.Companion, 18f, 10f), 0, composer, 24630, 40);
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
