/*
 * Turns player-screen actions and typed text commands into playback changes on a shared ExoPlayer
 * and a set of Compose state holders. The text path runs handleCommand, which matches sleep-timer,
 * episode-number, seek, pause/play, previous/next, zoom and fullscreen phrases in a fixed order
 * and otherwise starts a search. Episode changes go through skipEpisodes or playEpisode to
 * playItemAt, which for regular shows calls startPlayback. startPlayback saves progress, resets
 * the per-episode state and loads the new media item. Most UI reactions are signalled through
 * incrementCounter, which sets a visibility flag and bumps a counter.
 */
@file:JvmName("PlayerScreen")

package app.player

import app.player.PlayerScreenKt.readIndex
import app.player.PlayerScreenKt.readString
import app.player.PlayerScreenKt.saveProgress
import app.player.PlayerScreenKt.setBooleanState
import app.player.PlayerScreenKt.setTitle
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Members used here, declared in the package's other files:
//   fun setBooleanState(flag: MutableState<Boolean>, value: Boolean)
//   fun readString(text: MutableState<String>): String
//   fun setStringValue(text: MutableState<String>, value: String)
//   fun setVisibility(flag: MutableState<Boolean>, value: Boolean)
//   fun readIndex(counter: MutableIntState): Int
//   fun setTitle(text: MutableState<String>, value: String)
//   fun setControlsVisible(flag: MutableState<Boolean>, value: Boolean)
//   fun setPlaybackIndex(counter: MutableIntState, value: Int)
//   fun setPlayingState(flag: MutableState<Boolean>, value: Boolean)
//   fun setLongState(timeMs: MutableLongState, value: Long)
//   fun setLongValue(timeMs: MutableLongState, value: Long)
//   fun setLongPosition(timeMs: MutableLongState, value: Long)
//   fun setPlaybackPosition(timeMs: MutableLongState, value: Long)
//   fun setSessionValue(sessionShow: MutableState<Show?>, show: Show)
//   fun getSessionState(sessionShow: MutableState<Show?>): Show?
//   fun setIntCount(counter: MutableIntState, value: Int)
//   fun getIntCount(counter: MutableIntState): Int
//   fun setIntState(counter: MutableIntState, value: Int)
//   fun getIntState(counter: MutableIntState): Int
//   fun setFlagState(flag: MutableState<Boolean>, value: Boolean)
//   fun writeBooleanState(flag: MutableState<Boolean>, value: Boolean)
//   fun setBooleanValue(flag: MutableState<Boolean>, value: Boolean)
//   fun saveProgress(activity: MainActivity, player: ExoPlayer, searchModel: SearchViewModel, sessionShow: MutableState<Show?>, indexCounter: MutableIntState, controlsFlag: MutableState<Boolean>)
//   @Composable fun Watch(host: MainActivity, lib: Library, target: Program, back: () -> Unit)

fun onInputChanged(inputText: MutableState<String>, it: String) {
    // Input is capped at 60 characters, so a 75-character paste keeps only its first 60.
    setInputText(inputText, it.take(60))
}

/**
 * Updates the state first so the UI reacts at once, then stores the choice under "zoomLandscape"
 * so it survives a restart.
 */
fun setZoomLandscape(preferences: SharedPreferences, playingFlag: MutableState<Boolean>, zoom: Boolean) {
    setPlayingState(playingFlag, zoom)
    // apply() updates the in-memory preferences immediately and writes to disk asynchronously, so
    // this call does not block the caller.
    preferences.edit().putBoolean("zoomLandscape", zoom).apply()
}

/**
 * Moves to the item at index, and index means different things per branch. For TV shows it indexes
 * the model's full show list and switches the selected show. Otherwise it indexes the current
 * session show's episodes and starts playback directly.
 */
fun playItemAt(
    show: Show,
    searchModel: SearchViewModel,
    activity: MainActivity,
    sessionShow: MutableState<Show?>,
    player: ExoPlayer,
    lifecycle: Lifecycle,
    indexCounter: MutableIntState,
    controlsFlag: MutableState<Boolean>,
    playbackPos: MutableLongState,
    lastSeekPos: MutableLongState,
    seekPos: MutableLongState,
    flagA: MutableState<Boolean>,
    pendingText: MutableState<String>,
    titleText: MutableState<String>,
    speed: MutableFloatState,
    flagB: MutableState<Boolean>,
    flagC: MutableState<Boolean>,
    counter2: MutableIntState,
    index: Int
) {
    // TV items are separate shows, so switching replaces the selection in the view model instead
    // of loading an episode into the player here.
    if (show.isTv()) {
        // An out-of-range TV index returns silently, before the flag reset and counter bump at the
        // end.
        val target = searchModel.getAllShows().getOrNull(index) ?: return
        searchModel.setAnchorOffset(0)
        searchModel.setSelectedShow(target)
    } else {
        // Uses the show held in session state, not the show parameter, so the bounds check applies
        // to whatever is actually loaded.
        val current = getSessionState(sessionShow) ?: return
        // Going past either end shows a message and returns, so the trailing flag updates are
        // skipped. For example, index 10 with 10 episodes stops here.
        if (index < 0 || index >= current.getEpisodes().size) {
            activity.showMessage("已到最后")
            return
        }
        startPlayback(
            player, lifecycle, activity, searchModel, sessionShow, indexCounter, controlsFlag,
            playbackPos, lastSeekPos, seekPos, flagA, pendingText, titleText, speed, current, index
        )
    }
    // These run only after a successful switch: flagB is cleared, and flagC plus counter2 record
    // one more visible change.
    setBooleanValue(flagB, false)
    incrementCounter(flagC, counter2)
}

fun resetFlag(flag: MutableState<Boolean>) {
    setBooleanValue(flag, false)
}

/**
 * The counter changes on every call even when the flag is already true, so each call yields a new
 * value that observers can tell apart.
 */
fun incrementCounter(flag: MutableState<Boolean>, counter: MutableIntState) {
    setVisibility(flag, true)
    setIntState(counter, getIntState(counter) + 1)
}

/**
 * Handles one submitted command string. Each branch returns after acting, so the order of checks
 * decides which meaning wins. The fallback is a search run in scope.
 */
fun handleCommand(
    keyboard: SoftwareKeyboardController?,
    show: Show,
    episodes: List<Episode>,
    activity: MainActivity,
    player: ExoPlayer,
    scope: CoroutineScope,
    searchQuery: MutableState<String>,
    searchOpen: MutableState<Boolean>,
    sleepDeadline: MutableLongState,
    controlsVisible: MutableState<Boolean>,
    controlsTouch: MutableIntState,
    searchModel: SearchViewModel,
    details: MutableState<Show?>,
    lifecycle: Lifecycle,
    episodeIndex: MutableIntState,
    prepared: MutableState<Boolean>,
    seekPreview: MutableLongState,
    position: MutableLongState,
    duration: MutableLongState,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    sourceInfo: MutableState<String>,
    speed: MutableFloatState,
    episodeListOpen: MutableState<Boolean>,
    currentIndex: Int,
    prefs: SharedPreferences,
    zoomLandscape: MutableState<Boolean>,
    fullscreenRequested: MutableState<Boolean>,
    back: BackCallback,
    command: String
) {
    // Whitespace-only input is ignored, and the keyboard and input field are left untouched.
    val text = command.trim()
    if (text.isEmpty()) {
        return
    }
    // The keyboard is hidden and the field cleared before matching, so this happens for every
    // non-empty command, including unknown ones.
    keyboard?.hide()
    setInputText(searchQuery, "")
    // Becomes the matched episode's position in episodes, or -1 when none matches.
    var offset = 0
    setBooleanValue(searchOpen, false)
    // Matches a 1–3 digit minute count with optional fixed prefix and suffix words, for example
    // "定时30分钟".
    val minuteMatch = Regex("^(?:定时|再看|只看)?([0-9]{1,3})分钟(?:后暂停|后关闭)?$").find(text)
    val episodeMatch = Regex("^第?([0-9]{1,3})集$").find(text)
    if (minuteMatch != null) {
        // The minute count is clamped to 1..240. "0分钟" gives 1 minute, "999分钟" gives 240, and 30
        // minutes sets the deadline to now plus 1,800,000 ms.
        val minutes = minuteMatch.groupValues[1].toLong().coerceIn(1L, 240L)
        // The deadline uses elapsedRealtime, which keeps counting during deep sleep and is
        // unaffected by wall-clock changes.
        setLongState(sleepDeadline, SystemClock.elapsedRealtime() + minutes * 60000L)
        incrementCounter(controlsVisible, controlsTouch)
        return
    }
    // Episode numbers are ignored for TV shows, so such text falls through to the later checks and
    // finally the search.
    if (episodeMatch != null && !show.isTv()) {
        val episodeNumber = episodeMatch.groupValues[1].toInt()
        val iterator = episodes.iterator()
        // Linear scan that stops at the first episode whose name yields the requested number. On
        // exhaustion offset is set to -1.
        while (true) {
            if (!iterator.hasNext()) {
                offset = -1
                break
            }
            val episode = iterator.next()
            // Takes the first digit run in the name and strips leading zeros, so "第03集" gives 3
            // and matches a request for episode 3. Names without digits never match.
            val numberMatch = Regex("第?0*(\\d+)集?").find(episode.getName())
            if (numberMatch != null) {
                val numberText = numberMatch.groupValues[1]
                val number = numberText.toIntOrNull()
                if (number != null && number == episodeNumber) {
                    break
                }
            }
            // Counts only non-matching episodes, so offset ends as the list position of the match.
            offset++
        }
        // offset is an index into episodes, which playItemAt then checks against the session
        // show's episode list.
        if (offset >= 0) {
            playItemAt(
                show, searchModel, activity, details, player, lifecycle, episodeIndex, prepared,
                seekPreview, position, duration, loading, errorMessage, sourceInfo, speed, episodeListOpen, controlsVisible,
                controlsTouch, offset
            )
            return
        }
        activity.showMessage("暂时没有这一集")
        return
    }
    // Each forward phrase leads to a 15-second jump in seekRelative. The phrase lists are compared
    // exactly, with no partial matching.
    if (!show.isTv() && listOf("快进", "快进15秒", "前进15秒").contains(text)) {
        seekRelative(show, player, position, controlsVisible, controlsTouch, true)
        return
    }
    if (!show.isTv() && listOf("快退", "快退15秒", "后退15秒").contains(text)) {
        seekRelative(show, player, position, controlsVisible, controlsTouch, false)
        return
    }
    // Pause and play are accepted for TV shows too, unlike seeking.
    if (text == "暂停") {
        player.pause()
        return
    }
    // The nesting routes "继续"/"播放" to player.play() at the end, and "上一集"/"上一台" to the step -1
    // call below.
    if (text != "继续" && text != "播放") {
        if (text != "上一集" && text != "上一台") {
            // Next uses step +1. TV shows wrap around the show list in skipEpisodes, while
            // episodes stop at the last one.
            if (listOf("下一集", "下一台", "换台", "下一期").contains(text)) {
                skipEpisodes(
                    show, currentIndex, searchModel, activity, details, player, lifecycle, episodeIndex,
                    prepared, seekPreview, position, duration, loading, errorMessage, sourceInfo, speed,
                    episodeListOpen, controlsVisible, controlsTouch, 1
                )
                return
            }
            if (text == "小窗") {
                activity.enterPip()
                return
            }
            // Both fill phrases start with "铺满", so startsWith picks zoom on, and the two
            // original-ratio phrases turn it off.
            if (listOf("铺满", "铺满屏幕", "原比例", "恢复原比例").contains(text)) {
                // Any zoom change also forces fullscreen and bumps the visibility counter.
                setZoomLandscape(prefs, zoomLandscape, text.startsWith("铺满"))
                writeBooleanState(fullscreenRequested, true)
                activity.setFullscreen(true)
                incrementCounter(controlsVisible, controlsTouch)
                return
            }
            if (text == "全屏") {
                writeBooleanState(fullscreenRequested, true)
                activity.setFullscreen(true)
                return
            }
            if (text == "关闭定时") {
                setLongState(sleepDeadline, 0L)
                return
            }
            // Unmatched text becomes a search. The outcome is checked only after search returns,
            // and only when the selected show is still this screen's show.
            scope.launch {
                searchModel.search(text)
                val selected = searchModel.getSelectedShow()
                // When the search kept the same show and left a message, the message is shown.
                if (selected?.getKey() == show.getKey() && !searchModel.getMessage().isBlank()) {
                    activity.showMessage(searchModel.getMessage())
                } else {
                    val selectedAgain = searchModel.getSelectedShow()
                    // When the same show stays selected and a recent list exists, the screen
                    // navigates back.
                    if (selectedAgain?.getKey() == show.getKey() && searchModel.getRecentList() != null) {
                        back.onBack()
                    }
                }
            }
            return
        }
        // Previous uses step -1. For a regular show at index 0 this asks for index -1, which
        // playItemAt rejects with its message.
        skipEpisodes(
            show, currentIndex, searchModel, activity, details, player, lifecycle, episodeIndex,
            prepared, seekPreview, position, duration, loading, errorMessage, sourceInfo, speed,
            episodeListOpen, controlsVisible, controlsTouch, -1
        )
        return
    }
    // Reached only for "继续" or "播放".
    player.play()
}

fun clearSeekFlag(flag: MutableState<Boolean>) {
    setFlagState(flag, false)
}

/**
 * Loads episode index of show into the player starting at positionMs, after saving progress and
 * resetting per-episode UI state.
 */
fun startPlayback(
    player: ExoPlayer,
    lifecycle: Lifecycle,
    activity: MainActivity,
    searchModel: SearchViewModel,
    sessionShow: MutableState<Show?>,
    indexCounter: MutableIntState,
    controlsFlag: MutableState<Boolean>,
    playbackPos: MutableLongState,
    lastSeekPos: MutableLongState,
    seekPos: MutableLongState,
    flagA: MutableState<Boolean>,
    pendingText: MutableState<String>,
    titleText: MutableState<String>,
    speed: MutableFloatState,
    show: Show,
    index: Int,
    positionMs: Long = 0L
) {
    // A missing episode returns before anything is saved or reset.
    val episode = show.getEpisodes().getOrNull(index) ?: return
    // Runs before sessionShow and indexCounter are overwritten, so it still sees the outgoing show
    // and index.
    saveProgress(activity, player, searchModel, sessionShow, indexCounter, controlsFlag)
    setPlaybackPosition(playbackPos, -1L)
    setSessionValue(sessionShow, show)
    setIntCount(indexCounter, index)
    setLongValue(lastSeekPos, positionMs)
    setLongPosition(seekPos, 0L)
    setControlsVisible(controlsFlag, false)
    setBooleanState(flagA, true)
    setStringValue(pendingText, "")
    setTitle(titleText, "")
    // TV items start from the constant Media3 uses for an unset time (C.TIME_UNSET), so the player
    // picks its default position. Other shows resume at positionMs.
    player.setMediaItem(MediaItem.fromUri(episode.getLink()), if (show.isTv()) -9223372036854775807L else positionMs)
    // TV playback is fixed at normal speed, while other shows reuse the speed held in state.
    player.setPlaybackSpeed(if (show.isTv()) 1.0F else getSpeed(speed))
    player.prepare()
    // Playback starts automatically only while the lifecycle is at least STARTED, so switching
    // while in the background prepares the item without playing it.
    player.playWhenReady = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

/**
 * The first back press only leaves fullscreen. A second press, made after fullscreen is off, calls
 * back.onBack().
 */
fun handleBack(activity: MainActivity, back: BackCallback, fullscreen: MutableState<Boolean>) {
    if (isFullscreen(fullscreen)) {
        writeBooleanState(fullscreen, false)
        activity.setFullscreen(false)
        return
    }
    back.onBack()
}

/**
 * Calls Watch again with the same arguments, every parameter compared again.
 */
fun renderCommandBar(
    activity: MainActivity,
    searchModel: SearchViewModel,
    show: Show,
    back: BackCallback,
    index: Int,
    composer: Composer,
    changedFlags: Int
) {
    val body: @Composable () -> Unit = { Watch(activity, searchModel, show, back) }
    @Suppress("UNCHECKED_CAST") (body as (Composer, Int) -> Unit)(composer, 1)
}

/**
 * Auto-advance for TV shows only. Returns true when the next episode was started. Example: with 3
 * episodes, lastIndex is 2, so current 1 plays 2 and current 2 returns false.
 */
fun playNextIfAvailable(
    sessionShow: MutableState<Show?>,
    indexCounter: MutableIntState,
    player: ExoPlayer,
    lifecycle: Lifecycle,
    activity: MainActivity,
    searchModel: SearchViewModel,
    controlsFlag: MutableState<Boolean>,
    playbackPos: MutableLongState,
    lastSeekPos: MutableLongState,
    seekPos: MutableLongState,
    flagA: MutableState<Boolean>,
    pendingText: MutableState<String>,
    titleText: MutableState<String>,
    speed: MutableFloatState
): Boolean {
    val show = getSessionState(sessionShow) ?: return false
    if (show.isTv()) {
        val lastIndex = show.getEpisodes().lastIndex
        val current = getIntCount(indexCounter)
        // A negative index or one already at the last episode stops the advance, so nothing wraps
        // around.
        if (current >= 0 && current < lastIndex) {
            startPlayback(
                player, lifecycle, activity, searchModel, sessionShow, indexCounter, controlsFlag,
                playbackPos, lastSeekPos, seekPos, flagA, pendingText, titleText, speed, show,
                getIntCount(indexCounter) + 1
            )
            return true
        }
    }
    return false
}

fun isEnabled(flag: MutableState<Boolean>): Boolean {
    return flag.value
}

/**
 * Applies a relative step from index. TV shows wrap within the model's show list, and regular
 * shows pass the raw sum on for bounds checking.
 */
fun skipEpisodes(
    show: Show,
    index: Int,
    searchModel: SearchViewModel,
    activity: MainActivity,
    sessionShow: MutableState<Show?>,
    player: ExoPlayer,
    lifecycle: Lifecycle,
    indexCounter: MutableIntState,
    controlsFlag: MutableState<Boolean>,
    playbackPos: MutableLongState,
    lastSeekPos: MutableLongState,
    seekPos: MutableLongState,
    flagA: MutableState<Boolean>,
    pendingText: MutableState<String>,
    titleText: MutableState<String>,
    speed: MutableFloatState,
    flagB: MutableState<Boolean>,
    flagC: MutableState<Boolean>,
    counter2: MutableIntState,
    step: Int
) {
    // Adding the list size before the modulo keeps the result non-negative. Index 0 with step -1
    // and 5 shows gives (0 - 1 + 5) % 5 = 4. An empty show list would make this divide by zero.
    if (show.isTv()) {
        playItemAt(
            show, searchModel, activity, sessionShow, player, lifecycle, indexCounter, controlsFlag,
            playbackPos, lastSeekPos, seekPos, flagA, pendingText, titleText, speed, flagB, flagC, counter2,
            (index + step + searchModel.getAllShows().size) % searchModel.getAllShows().size
        )
        return
    }
    playItemAt(
        show, searchModel, activity, sessionShow, player, lifecycle, indexCounter, controlsFlag,
        playbackPos, lastSeekPos, seekPos, flagA, pendingText, titleText, speed, flagB, flagC, counter2,
        index + step
    )
}

/**
 * Jumps 15 seconds forward or back in the current media, clamped to its length, and records the
 * target position.
 */
fun seekRelative(
    show: Show,
    player: ExoPlayer,
    seekMs: MutableLongState,
    flag: MutableState<Boolean>,
    counter: MutableIntState,
    forward: Boolean
) {
    // Skipped for TV shows, for unseekable media and while duration is unknown or zero, so
    // clamping always has a positive upper bound.
    if (!show.isTv() && player.isCurrentMediaItemSeekable && player.duration > 0L) {
        val delta = if (forward) 15000L else -15000L
        // At 10,000 ms, going back gives -5,000, clamped to 0. With a 100,000 ms duration at
        // 95,000 ms, going forward gives 110,000, clamped to 100,000.
        val target = (player.currentPosition + delta).coerceIn(0L, player.duration)
        player.seekTo(target)
        setLongValue(seekMs, target)
        incrementCounter(flag, counter)
    }
}

/**
 * When inputText holds any text, this only bumps counter and leaves the player untouched.
 * Otherwise it toggles playback and bumps counter2.
 */
fun togglePlayPause(
    player: ExoPlayer,
    inputText: MutableState<String>,
    counter: MutableIntState,
    flag: MutableState<Boolean>,
    counter2: MutableIntState
) {
    if (readString(inputText).length > 0) {
        setPlaybackIndex(counter, readIndex(counter) + 1)
        return
    }
    if (player.isPlaying) {
        player.pause()
    } else {
        // State 4 is Player.STATE_ENDED. Seeking to the default position first makes play restart
        // the item instead of staying at its end.
        if (player.playbackState == 4) {
            player.seekToDefaultPosition()
        }
        player.play()
    }
    // Runs for both pause and play, but not for the early return above.
    incrementCounter(flag, counter2)
}

fun isFullscreen(flag: MutableState<Boolean>): Boolean {
    return flag.value
}

fun getTextValue(text: MutableState<String>): String {
    return text.value
}

/**
 * Uses an absolute index, unlike skipEpisodes, which adds a step to the current one.
 */
fun playEpisode(
    show: Show,
    searchModel: SearchViewModel,
    activity: MainActivity,
    sessionShow: MutableState<Show?>,
    player: ExoPlayer,
    lifecycle: Lifecycle,
    indexCounter: MutableIntState,
    controlsFlag: MutableState<Boolean>,
    playbackPos: MutableLongState,
    lastSeekPos: MutableLongState,
    seekPos: MutableLongState,
    flagA: MutableState<Boolean>,
    pendingText: MutableState<String>,
    titleText: MutableState<String>,
    speed: MutableFloatState,
    flagB: MutableState<Boolean>,
    flagC: MutableState<Boolean>,
    counter2: MutableIntState,
    index: Int
) {
    playItemAt(
        show, searchModel, activity, sessionShow, player, lifecycle, indexCounter, controlsFlag,
        playbackPos, lastSeekPos, seekPos, flagA, pendingText, titleText, speed, flagB, flagC, counter2, index
    )
}

/**
 * Passes every argument to renderCommandBar unchanged.
 */
fun renderCommandBarLambda(
    activity: MainActivity,
    searchModel: SearchViewModel,
    show: Show,
    back: BackCallback,
    index: Int,
    composer: Composer,
    changedFlags: Int
) {
    renderCommandBar(activity, searchModel, show, back, index, composer, changedFlags)
}

/**
 * Reads the state's current value. Inside a composition this read is tracked for recomposition.
 */
fun getSpeed(speed: MutableFloatState): Float {
    return speed.floatValue
}

fun setInputText(text: MutableState<String>, value: String) {
    text.value = value
}

/**
 * Passes all thirty arguments unchanged, in the same order, to handleCommand.
 */
fun handleCommandInput(
    keyboard: SoftwareKeyboardController?,
    show: Show,
    episodes: List<Episode>,
    activity: MainActivity,
    player: ExoPlayer,
    scope: CoroutineScope,
    searchQuery: MutableState<String>,
    searchOpen: MutableState<Boolean>,
    sleepDeadline: MutableLongState,
    controlsVisible: MutableState<Boolean>,
    controlsTouch: MutableIntState,
    searchModel: SearchViewModel,
    details: MutableState<Show?>,
    lifecycle: Lifecycle,
    episodeIndex: MutableIntState,
    prepared: MutableState<Boolean>,
    seekPreview: MutableLongState,
    position: MutableLongState,
    duration: MutableLongState,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    sourceInfo: MutableState<String>,
    speed: MutableFloatState,
    episodeListOpen: MutableState<Boolean>,
    currentIndex: Int,
    prefs: SharedPreferences,
    zoomLandscape: MutableState<Boolean>,
    fullscreenRequested: MutableState<Boolean>,
    back: BackCallback,
    command: String
) {
    handleCommand(
        keyboard, show, episodes, activity, player, scope, searchQuery, searchOpen, sleepDeadline, controlsVisible,
        controlsTouch, searchModel, details, lifecycle, episodeIndex, prepared, seekPreview,
        position, duration, loading, errorMessage, sourceInfo, speed, episodeListOpen, currentIndex, prefs,
        zoomLandscape, fullscreenRequested, back, command
    )
}
