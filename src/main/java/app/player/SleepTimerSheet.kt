/*
 * Composable content for the sleep-timer sheet's dismiss button. It remembers a click handler that
 * sets sheetVisible to false and gives it to a TextButton whose content lambda comes from
 * WatchSingletons.
 */
package app.player

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class SleepTimerSheet(
    val sheetVisible: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags masked with 3 equal 2 and skipping is allowed, the existing
        // button is kept and nothing below runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1243177029,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous> (Watch.kt:457)"
            )
        }

        // Remembered click handler that hides the sheet
        composer.startReplaceGroup(5004770)
        // The handler is created only on the first pass, when the slot holds Composer.Empty, and
        // is reused afterwards. It keeps the sheetVisible of that first pass, so it relies on the
        // same state object being passed every time.
        var remembered = composer.rememberedValue()
        if (remembered == Composer.Empty) {
            remembered = { dismissSheet(sheetVisible) }
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val dismiss = remembered as () -> Unit
        composer.endReplaceGroup()
        TextButton(
            dismiss,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            WatchSingletons.INSTANCE.getCancelLambda(),
            composer,
            805306374,
            510
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        /**
         * Writing false when the value is already false changes nothing, so repeated taps have no
         * further effect.
         */
        fun dismissSheet(sheetVisible: MutableState<Boolean>) {
            sheetVisible.value = false
        }
    }
}
