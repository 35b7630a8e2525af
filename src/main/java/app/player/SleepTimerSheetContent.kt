/*
 * Composable body of the sleep-timer sheet. It emits a Column and, inside it,
 * one full-width TextButton for each of 15, 30, 45, 60 and 0 minutes. Each button's remembered
 * handler calls scheduleSleep, which writes a deadline into sleepDeadlineState and then sets
 * sheetVisible to false; the deadline is in elapsedRealtime milliseconds, or 0 for off. Labels
 * come from SleepOptionLabel for the same minutes, and group and trace calls open and close in
 * matching pairs.
 */
package app.player

import android.os.SystemClock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class SleepTimerSheetContent(
    val sleepDeadlineState: MutableLongState,
    val sheetVisible: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -381106624,
                changed,
                -1,
                "cn.sample.wokan.Watch.<anonymous>.<anonymous> (Watch.kt:454)"
            )
        }

        // A Column with top arrangement and start alignment holds the buttons.
        val content: (ColumnScope, Composer, Int) -> Unit = { _, composer, _ ->
        composer.startReplaceGroup(778287290)
        // Buttons appear in this order, so the off choice, 0, comes last.
        val options = listOf(15, 30, 45, 60, 0)
        for (minutes in options) {
            composer.startReplaceGroup(-1746271574)
            // The handler is rebuilt when minutes differs from the value recorded in this slot, or
            // when no handler is stored yet. The captured sleepDeadlineState and sheetVisible play
            // no part in this check.
            val minutesChanged = composer.changed(minutes)
            var remembered = composer.rememberedValue()
            if (minutesChanged || remembered == Composer.Empty) {
                remembered = { scheduleSleep(minutes, sleepDeadlineState, sheetVisible) }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            // Each pass builds a new SleepOptionLabel, the button content for the current minutes.
            TextButton(
                onClick,
                Modifier.fillMaxWidth(),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                SleepOptionLabel(minutes),
                composer,
                805306416,
                508
            )
        }
        // This closes the loop's group; dropping it would leave the composer's groups unbalanced.
        composer.endReplaceGroup()
        }
        @Suppress("UNCHECKED_CAST")
        val column: @Composable () -> Unit = { Column(content = content as @Composable ColumnScope.() -> Unit) }
        @Suppress("UNCHECKED_CAST")
        (column as (Composer, Int) -> Unit)(composer, 1)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        fun scheduleSleep(
            minutes: Int,
            deadlineState: MutableLongState,
            sheetVisible: MutableState<Boolean>,
        ) {
            // Multiplying in Long gives, for 45 minutes at elapsedRealtime 1,000,000, a deadline
            // of 1,000,000 + 2,700,000 = 3,700,000. elapsedRealtime keeps counting while the
            // device sleeps and ignores wall-clock changes.
            deadlineState.longValue =
                if (minutes == 0) {
                    0L
                } else {
                    SystemClock.elapsedRealtime() + minutes.toLong() * 60_000L
                }
            // The sheet flag is cleared after the deadline write for every choice, including 0.
            sheetVisible.value = false
        }
    }
}
