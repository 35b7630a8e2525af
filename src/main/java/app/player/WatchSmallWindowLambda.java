/*
 * Called through invoke with a TextButton receiver, composer and mask. It emits a BrowseKt.Label with
 * the small-window text, the number 13, the soft colour and null.
 */
package app.player;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class WatchSmallWindowLambda implements Function3 {

    public static final WatchSmallWindowLambda INSTANCE = new WatchSmallWindowLambda();

    public final void invoke(RowScope ctxButton, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(ctxButton, "$this$TextButton");
        // With changed 16 the mask gives 16 and composer.getSkipping() decides the skip; with any value
        // where bit 1 is set the label is drawn.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(657284882, changed, -1, "com.example.app.ComposableSingletons$WatchKt.lambda$657284882.<anonymous> (Watch.kt:407)");
        }
        // Unlike the browse lambdas, it passes null where those pass a padding modifier.
        BrowseKt.Label("小窗", 13, HomeScreenKt.getColorSoft(), false, null, 0, composer, 54, 56);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
