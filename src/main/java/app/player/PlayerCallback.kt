/*
 * Routes player callbacks into shared state holders and playback helpers. Some callbacks set the
 * playing flag, the loading flag or the quality label. The terminal paths try a fallback line,
 * move to the next episode or save progress.
 */
package app.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerScreenKt.saveProgress
import cn.yangzaizai.wokan.MainActivity

/**
 * Keeps no state of its own; the constructor arguments are handed on to top-level helpers, so it
 * acts on whatever holders the caller shares with the UI.
 */
class PlayerCallback(
    private val isPlaying: MutableState<Boolean>,
    private val prepared: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val activity: MainActivity,
    private val player: ExoPlayer,
    private val searchViewModel: SearchViewModel,
    private val details: MutableState<Program?>,
    private val episodeIndex: MutableIntState,
    private val sourceInfo: MutableState<String>,
    private val lifecycle: Lifecycle,
    private val seekPreview: MutableLongState,
    private val position: MutableLongState,
    private val duration: MutableLongState,
    private val errorMessage: MutableState<String>,
    private val speed: MutableFloatState,
) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        setPlayerFlag(isPlaying, playing)
    }

    override fun onVideoSizeChanged(size: VideoSize) {
        // A zero or negative value leaves the previous label in place; for example 1080 becomes
        // "1080P".
        if (size.height > 0) setQualityText(sourceInfo, "${size.height}P")
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == 2) setControlsVisible(loading, true)
        if (state == 3) setControlsVisible(loading, false)
        // Only the value 4 goes on; 2 and 3 have already toggled the loading flag and return
        // here.
        if (state != 4) return

        // Playback ended: live programs try another line, others continue with the next episode.
        val program = getPlayerSession(details)
        // For a TV program playNextIfAvailable is tried first, and a true result ends the
        // handling; for other programs short-circuiting skips it, and a null program does nothing.
        if (program != null && !(program.isTv && playNextIfAvailable(details, episodeIndex, player, lifecycle, activity, searchViewModel, prepared, seekPreview, position, duration, loading, errorMessage, sourceInfo, speed))) {
            // Non-TV programs advance to episodeIndex + 1 while that is within episodes, e.g.
            // episodeIndex 3 of 5 episodes plays 4; on the last episode, or for a TV program whose
            // fallback returned false, progress is saved instead.
            if (!program.isTv && getIntIndex(episodeIndex) < program.episodes.lastIndex) startPlayback(player, lifecycle, activity, searchViewModel, details, episodeIndex, prepared, seekPreview, position, duration, loading, errorMessage, sourceInfo, speed, program, getIntIndex(episodeIndex) + 1) else saveProgress(activity, player, searchViewModel, details, episodeIndex, prepared)
        }
    }

    override fun onRenderedFirstFrame() {
        // The prepared flag is set before saveProgress runs, so that call already sees it true.
        setFlagValue(prepared, true)
        setControlsVisible(loading, false)
        saveProgress(activity, player, searchViewModel, details, episodeIndex, prepared)
    }

    override fun onPlayerError(error: PlaybackException) {
        // A fallback that starts takes over and no message is shown; otherwise the loading flag
        // is cleared and the error code picks the message, with 4001 and 4003 sharing one.
        if (!playNextIfAvailable(details, episodeIndex, player, lifecycle, activity, searchViewModel, prepared, seekPreview, position, duration, loading, errorMessage, sourceInfo, speed)) {
            setControlsVisible(loading, false)
            setMessageState(errorMessage, when (error.errorCode) {
                2001 -> "网络连接失败，请检查网络"
                4001, 4003 -> "这台手机暂时无法解码此节目"
                else -> "这条线路暂时无法播放"
            })

        }
    }
}
