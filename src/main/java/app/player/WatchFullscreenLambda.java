/*
 * Called through invoke with a TextButton receiver, composer and mask. It emits a BrowseKt.Label with
 * the fullscreen text and the number 14.
 */
package app.player;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class WatchFullscreenLambda implements Function3 {

    public static final WatchFullscreenLambda INSTANCE = new WatchFullscreenLambda();

    public final void invoke(RowScope ctxButton, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(ctxButton, "$this$TextButton");
        // Only the exact masked value 16, together with composer.getSkipping() being true, ends in
        // composer.skipToGroupEnd() without drawing.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(999970386, changed, -1, "com.example.app.ComposableSingletons$WatchKt.lambda$999970386.<anonymous> (Watch.kt:401)");
        }
        // Passes 0L where the other labels pass a colour from HomeScreenKt.
        BrowseKt.Label("全屏", 14, 0L, false, null, 0, composer, 54, 60);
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
