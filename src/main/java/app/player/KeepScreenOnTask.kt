/*
 * Ties the window's keep-screen-on flag to the playing flag and saves progress every four seconds
 * while playing.
 */
package app.player

import android.view.WindowManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerScreenKt.saveProgress
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The window flag comes from a single read; the loop rechecks after each 4 s delay and save, so
 * the first save comes 4 s in and one can follow after playing stops.
 */
suspend fun CoroutineScope.keepScreenOn(activity: MainActivity, playing: MutableState<Boolean>, player: ExoPlayer, searchViewModel: SearchViewModel, session: MutableState<Program?>, index: MutableIntState, stopFlag: MutableState<Boolean>) {
    if (playing.isPlayingFlag()) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else activity.window.clearFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    while (playing.isPlayingFlag()) {
        delay(4_000)
        saveProgress(activity, player, searchViewModel, session, index, stopFlag)
    }
}
