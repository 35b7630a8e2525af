/*
 * Counts down to a deadline in elapsed-realtime milliseconds and publishes whole minutes left each
 * second. When the deadline passes, it calls player.pause(), zeroes the deadline and shows a message.
 */
package app.player

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.runSleepTimer(player: ExoPlayer, activity: MainActivity, deadline: MutableLongState, minutesLeft: MutableIntState) {
    // A deadline of zero or less, including one cleared elsewhere, ends the loop.
    while (deadline.readLongState() > 0) {
        val remainingMillis = deadline.readLongState() - SystemClock.elapsedRealtime()
        // Rounds up: 61000 ms shows 2, 1 ms shows 1, and 0 or less shows 0.
        minutesLeft.updateIntState(((remainingMillis + 59_999) / 60_000).toInt())
        if (remainingMillis <= 0) {
            player.pause()
            deadline.writeLongState(0)
            activity.showMessage("定时已到，播放已暂停")
            break
        }
        delay(1_000)
    }
}
