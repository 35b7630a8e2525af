/*
 * Emits one BrowseKt.Label with fixed text, the number 20, the white colour, true and a null
 * value. It is reached through the two-argument invoke entry point.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WatchPauseLambda implements Function2 {

    public static final WatchPauseLambda INSTANCE = new WatchPauseLambda();

    public final void invoke(Composer composer, int changed) {
        // Draws unless changed & 3 equals 2 and composer.getSkipping() is true. Changed 2 gives 2 and may
        // skip to composer.skipToGroupEnd(); changed 3 gives 3 and always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-553520705, changed, -1, "com.example.app.ComposableSingletons$WatchKt.lambda$-553520705.<anonymous> (Watch.kt:453)");
            }
            BrowseKt.Label("定时暂停", 20, HomeScreenKt.getColorWhite(), true, null, 0, composer, 3126, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
