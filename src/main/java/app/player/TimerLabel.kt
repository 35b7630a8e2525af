/*
 * Composable button content with the fixed "定时" text, colored by remainingState: accent while its
 * value is above 0, normal text color otherwise. It uses the same skip check and trace bracket as
 * the other labels.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class TimerLabel(
    val remainingState: MutableLongState,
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
            traceEventStart(
                407081339,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Watch.kt:409)"
            )
        }

        // Any positive value, even 1, switches to the accent color. 0 and negative values keep the
        // normal color.
        Label(
            "定时",
            13,
            if (remainingState.longValue > 0L) Colors.Accent else Colors.Text,
            false,
            null,
            0,
            composer,
            54,
            56
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
