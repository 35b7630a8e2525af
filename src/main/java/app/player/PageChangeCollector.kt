/*
 * Passes a value from the callback's b_2 to the callback whenever a page value above zero is
 * emitted, and ignores zero and negative values.
 */
package app.player

import kotlinx.coroutines.flow.FlowCollector
import o0.a_2
import o0.b_2

class PageChangeCollector(private val callback: a_2) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > 0) callback.performHapticFeedback(b_2.TextHandleMove)
    }
}
