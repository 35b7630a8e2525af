/*
 * A no-argument callback that holds an episode index plus the watch screen's shared objects and
 * state holders, and hands them unchanged to playEpisode each time it runs. It does no work of its
 * own. What a run does depends on playEpisode and on the state values at call time.
 */
package app.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity

class WatchInitAction(
    val episodeIndex: Int,
    val show: Program,
    val viewModel: Library,
    val activity: MainActivity,
    val playingState: MutableState<Show?>,
    val player: ExoPlayer,
    val lifecycle: Lifecycle,
    val indexState: MutableIntState,
    val loadingState: MutableState<Boolean>,
    val positionState: MutableLongState,
    val durationState: MutableLongState,
    val resumeState: MutableLongState,
    val sleepState: MutableState<Boolean>,
    val sortState: MutableState<String>,
    val searchState: MutableState<String>,
    val speedState: MutableFloatState,
    val overlayState: MutableState<Boolean>,
    val shelfState: MutableState<Boolean>,
    val tabIndexState: MutableIntState,
) : Function0<Unit> {
    /**
     * episodeIndex is the first field but the last argument; the other values go in field order
     * from show to tabIndexState. Every call passes the same captured objects, so repeated calls
     * act on the same state holders.
     */
    override fun invoke() {
        playEpisode(
            show,
            viewModel,
            activity,
            playingState,
            player,
            lifecycle,
            indexState,
            loadingState,
            positionState,
            durationState,
            resumeState,
            sleepState,
            sortState,
            searchState,
            speedState,
            overlayState,
            shelfState,
            tabIndexState,
            episodeIndex
        )
    }
}
