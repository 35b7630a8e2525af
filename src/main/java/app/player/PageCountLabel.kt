/*
 * Composable button content that shows the float in countState followed by "×", always in the
 * normal text color. Reading countState here makes the label recompose when the value changes.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class PageCountLabel(
    val countState: MutableFloatState,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        textButtonScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped, before any trace call, when the flags permit it and the composer is
        // skipping.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1718133248,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Watch.kt:408)"
            )
        }

        // The text uses Float's string form, so 1.5 shows as "1.5×" and a whole 2 shows as "2.0×".
        Label(
            "${countState.floatValue}×",
            13,
            Colors.Text,
            false,
            null,
            0,
            composer,
            48,
            56
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
