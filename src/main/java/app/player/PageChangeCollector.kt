/*
 * Performs a TextHandleMove haptic pulse through the callback whenever a page value above zero is
 * emitted, and ignores zero and negative values.
 */
package app.player

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.FlowCollector

class PageChangeCollector(private val callback: HapticFeedback) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > 0) callback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    }
}
