/*
 * Gives buffering a deadline. If the flag is still set after the wait, a fallback line is tried.
 * Failing that, progress is saved, player.e() is called, the buffering flag is cleared and a
 * timeout message is shown.
 */
package app.player

import app.player.PlayerScreenKt.saveProgress
import M.m0_2
import M.n0_2
import M.o0_2
import M.p0_2
import androidx.lifecycle.j_2
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.delay

suspend fun awaitResponseTimeout(
    program: Program,
    player: ExoPlayer,
    buffering: p0_2<Boolean>,
    index: n0_2,
    session: p0_2<Program?>,
    scope: j_2,
    activity: MainActivity,
    searchViewModel: SearchViewModel,
    stopFlag: p0_2<Boolean>,
    position: o0_2,
    duration: o0_2,
    buffered: o0_2,
    messageText: p0_2<String>,
    qualityText: p0_2<String>,
    speed: m0_2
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
    player.e()
    setControlsVisible2(buffering, false)
    setMessageState(messageText, "线路响应超时，请重试")
}
