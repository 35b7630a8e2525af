/*
 * Composable button content for the next-episode label. The wording comes from the show's kind,
 * and the color from where indexState sits in the episodes list. The list is only measured here,
 * never read element by element.
 */
package app.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class NextEpisodeLabel(
    val show: Program,
    val episodes: List<Any?>,
    val indexState: MutableIntState,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        textButtonScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Reused output returns here, so no trace section is left open.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -2138252193,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Watch.kt:411)"
            )
        }

        val nextText = if (show.kind == ShowCategory.FUN) "下一期" else "下一集"
        // The label is full color only when index is at least 0 and below lastIndex. With 5
        // episodes lastIndex is 4, so index 3 is full color and index 4 is dimmed to 0.4 alpha. An
        // empty list gives lastIndex -1, so the label is always dimmed.
        val lastIndex = episodes.lastIndex
        val index = indexState.intValue

        Label(
            nextText,
            13,
            if (index >= 0 && index < lastIndex) Colors.Text else Colors.Text.copy(alpha = 0.4f),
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
