/*
 * Composable button content that names the sort order from reversedState: "倒序" when true, "正序"
 * when false, always in the accent color. Reading reversedState during composition makes a toggle
 * redraw the text.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class SortOrderLabel(
    val reversedState: MutableState<Boolean>,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        textButtonScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Returning here, before traceEventStart, leaves no trace section open when the previous
        // output is reused.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -175771234,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Watch.kt:425)"
            )
        }

        Label(
            if (reversedState.value) "倒序" else "正序",
            13,
            Colors.Accent,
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
