/*
 * Composable content for one sleep-timer choice, built from the minutes value alone. 0 gives
 * "关闭定时"; any other value gives the number followed by "分钟后暂停", so 30 reads "30 分钟后暂停".
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

class SleepOptionLabel(
    val minutes: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        textButtonScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // The trace key -605041579 is also the key SleepTimerSheetContent passes to
            // rememberComposableLambda when it wraps this class.
            traceEventStart(
                -605041579,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Watch.kt:456)"
            )
        }

        // Only the text is given; the remaining parameters use their defaults
        Label(
            if (minutes == 0) "关闭定时" else "$minutes 分钟后暂停",
            0,
            Color(0UL),
            false,
            null,
            0,
            composer,
            0,
            62
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
