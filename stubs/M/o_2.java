// Stands in for androidx.compose.runtime.ComposerKt under its minified name M.o_2.
package M;

import androidx.compose.runtime.ComposerKt;

public final class o_2 {
    private o_2() {
    }

    /** isTraceInProgress */
    public static boolean H() {
        return ComposerKt.isTraceInProgress();
    }

    /** traceEventStart */
    public static void P(int key, int dirty1, int dirty2, String info) {
        ComposerKt.traceEventStart(key, dirty1, dirty2, info);
    }

    /** traceEventEnd */
    public static void O() {
        ComposerKt.traceEventEnd();
    }
}
