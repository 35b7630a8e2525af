/*
 * Called through invoke with a TextButton receiver, composer and mask. It draws the cancel text for
 * that button.
 */
package app.player;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextBridge;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class WatchCancelLambda implements Function3 {

    public static final WatchCancelLambda INSTANCE = new WatchCancelLambda();

    public final void invoke(RowScope ctxButton, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(ctxButton, "$this$TextButton");
        // The skip rule matches the other receiver lambdas: changed & 17 must equal exactly 16 and
        // composer.getSkipping() must be true.
        if ((((changed & 17) == 16) && composer.getSkipping())) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(757757368, changed, -1, "com.example.app.ComposableSingletons$WatchKt.lambda$757757368.<anonymous> (Watch.kt:457)");
        }
        // Uses material3's Text through TextBridge instead of BrowseKt.Label. Only the text and the
        // composer are given; every other argument is null, zero or false.
        TextBridge.Text("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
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
