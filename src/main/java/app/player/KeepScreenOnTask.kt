/*
 * Ties the window's keep-screen-on flag to the playing flag and saves progress every four seconds
 * while playing.
 */
package app.player

import app.player.PlayerScreenKt.saveProgress
import M.n0_2
import M.p0_2
import android.view.WindowManager
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The window flag comes from a single read; the loop rechecks after each 4 s delay and save, so
 * the first save comes 4 s in and one can follow after playing stops.
 */
suspend fun CoroutineScope.keepScreenOn(activity: MainActivity, playing: p0_2<Boolean>, player: ExoPlayer, searchViewModel: SearchViewModel, session: p0_2<Program?>, index: n0_2, stopFlag: p0_2<Boolean>) {
    if (playing.isPlayingFlag()) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else activity.window.clearFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    while (playing.isPlayingFlag()) {
        delay(4_000)
        saveProgress(activity, player, searchViewModel, session, index, stopFlag)
    }
}
