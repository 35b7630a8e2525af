/*
 * Resolves a program into a playable item, picks the episode and offset to start from, then hands
 * off to startPlayback. The start is chosen in a fixed order: a requested episode number from
 * searchViewModel.anchorOffset, then the saved mark, then a default based on kind. When
 * getReloadCount(index) is above zero, the resolver is told so, the number search is skipped and
 * the mark is reread from history.
 */
package app.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity

suspend fun loadEpisode(
    program: Program,
    searchViewModel: SearchViewModel,
    mark: Mark?,
    activity: MainActivity,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    retryKey: MutableIntState,
    player: ExoPlayer,
    lifecycle: Lifecycle,
    details: MutableState<Program?>,
    episodeIndex: MutableIntState,
    prepared: MutableState<Boolean>,
    seekPreview: MutableLongState,
    position: MutableLongState,
    duration: MutableLongState,
    sourceInfo: MutableState<String>,
    speed: MutableFloatState,
) {
    // The loading flag goes on and any old message is cleared before resolving; on success the
    // flag is passed on to startPlayback.
    setControlsVisible(loading, true)
    setMessageState(errorMessage, "")
    val repository = VodRepository
    val item = repository.resolveItem(program, searchViewModel.getAllShows(), getReloadCount(retryKey) > 0)
    // A null item ends here with loading off and nothing played.
    if (item == null) {
        setControlsVisible(loading, false)
        setMessageState(errorMessage, "节目暂时无法加载")
        return
    }

    // On a reload the first history entry with the same program key replaces the passed mark, and
    // this is null if none matches.
    val resumedMark = if (getReloadCount(retryKey) > 0) searchViewModel.history.firstOrNull({ it.program.key == program.key }) else mark
    var requestedEpisodeIndex = -1
    // Look for the episode whose name carries the requested number, e.g. "第12集".
    if (getReloadCount(retryKey) == 0 && searchViewModel.anchorOffset > 0) {
        var i = 0
        while (i < item.episodes.size) {
            // For "第012集" the group is "12"; a bare "7" also matches since both characters are
            // optional, and a name with no digits gives null.
            val number = Regex("第?0*(\\d+)集?").find(item.episodes[i].name)?.groupValues?.get(1)?.toIntOrNull()
            if (number == searchViewModel.anchorOffset) {
                requestedEpisodeIndex = i
                break
            } else {
                i++
            }
        }
    }
    // The message is shown only when a number was asked for and none matched; loading still
    // continues.
    if (getReloadCount(retryKey) == 0 && searchViewModel.anchorOffset > 0 && requestedEpisodeIndex < 0) {
        activity.showMessage("未找到指定集数，已打开节目")
    }
    var resumedEpisodeIndex = requestedEpisodeIndex
    if (requestedEpisodeIndex < 0) {
        resumedEpisodeIndex = item.episodes.indexOfFirst({ it.name == resumedMark?.label })
    }
    val startIndex = when {
        resumedEpisodeIndex >= 0 -> resumedEpisodeIndex
        program.kind == ContentType.FUN -> item.episodes.lastIndex
        else -> 0
    }
    val mark2 = resumedMark
    // Resume from the saved position unless the episode was nearly finished.
    val startPosition = if (requestedEpisodeIndex < 0 && resumedEpisodeIndex >= 0 && mark2 != null && (mark2.total <= 0L || mark2.total - mark2.time >= 3_000L)) mark2.time else 0L
    startPlayback(player, lifecycle, activity, searchViewModel, details, episodeIndex, prepared, seekPreview, position, duration, loading, errorMessage, sourceInfo, speed, item, startIndex, startPosition)
}
