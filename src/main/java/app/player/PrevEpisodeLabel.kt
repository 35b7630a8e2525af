/*
 * Composable button content that draws the previous-episode label through Label. The wording comes
 * from the show's kind and the color from indexState. Reading indexState during composition makes
 * a change of index run this body again.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class PrevEpisodeLabel(
    val show: Program,
    val indexState: MutableIntState,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        textButtonScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // When the changed flags masked with 17 equal 16 and the composer allows skipping, the
        // earlier output is kept. Returning before traceEventStart keeps the trace start and end
        // calls paired.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1772390615,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Watch.kt:405)"
            )
        }

        // FUN shows get the "期" wording; every other kind gets the "集" wording.
        val prevText = if (show.kind == ShowCategory.FUN) "上一期" else "上一集"
        // The label uses full text color only when the index is above 0. At index 0, or any
        // negative index, it is drawn at 0.4 alpha.
        Label(
            prevText,
            13,
            if (indexState.intValue > 0) Colors.Text else Colors.Text.copy(alpha = 0.4f),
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
