/*
 * Gives buffering a deadline. If the flag is still set after the wait, a fallback line is tried.
 * Failing that, progress is saved, player.stop() is called, the buffering flag is cleared and a
 * timeout message is shown.
 */
package app.player

import app.player.PlayerScreenKt.saveProgress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.delay

suspend fun awaitResponseTimeout(
    program: Program,
    player: ExoPlayer,
    buffering: MutableState<Boolean>,
    index: MutableIntState,
    session: MutableState<Program?>,
    scope: Lifecycle,
    activity: MainActivity,
    searchViewModel: SearchViewModel,
    stopFlag: MutableState<Boolean>,
    position: MutableLongState,
    duration: MutableLongState,
    buffered: MutableLongState,
    messageText: MutableState<String>,
    qualityText: MutableState<String>,
    speed: MutableFloatState
) {
    // There is nothing to wait for if buffering is already off or the index is negative.
    if (!buffering.isBufferingState() || getIntIndex(index) < 0) {
        return
    }
    // TV programs wait 14.5 s and others wait 28 s; the flag is read again afterwards.
    delay(if (program.isTv) 14_500L else 28_000L)
    if (!buffering.isBufferingState() || playNextIfAvailable(session, index, player, scope, activity, searchViewModel, stopFlag, position, duration, buffered, buffering, messageText, qualityText, speed)) {
        return
    }

    saveProgress(activity, player, searchViewModel, session, index, stopFlag)
    player.stop()
    setControlsVisible(buffering, false)
    setMessageState(messageText, "线路响应超时，请重试")
}
