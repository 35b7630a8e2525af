/*
 * Top-level helpers for a player screen. One-line getters and setters read and write state
 * holders: value on the MutableState ones, intValue on MutableIntState, longValue on
 * MutableLongState, and floatValue on the MutableFloatState speed holder. Access-prefixed
 * wrappers pass their arguments to the function of the same name. Callbacks run one action. The
 * ExoPlayer is shown through a PlayerView with its own controller switched off, so control goes
 * through seekRelative, togglePlayPause, skipEpisodes and playNextIfAvailable, with the same
 * holders passed along as shared state. The zoom flag drives both the view's resize mode and a
 * drawn corner-bracket indicator.
 */
package app.player

import app.player.PlayerScreenKt.applyPlayPauseSemantics as semanticsPlayPause
import app.player.PlayerScreenKt.buildEpisodeList
import app.player.PlayerScreenKt.buildSpeedRow
import app.player.PlayerScreenKt.readFlag
import app.player.PlayerScreenKt.readIndex
import app.player.PlayerScreenKt.setBooleanState

import android.content.Context
import android.content.SharedPreferences
import android.view.SurfaceView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope

import cn.yangzaizai.wokan.MainActivity

/**
 * Writes the new speed through floatValue on the holder; accessGetSpeed is the matching read path through
 * getSpeed.
 */
fun setSpeed(speedState: MutableFloatState, value: Float) { speedState.floatValue = value }

/**
 * getIntState, getIntCount and getIntIndex all return intValue of the holder, so they are
 * interchangeable reads; the name only signals intent at the call site.
 */
fun getIntState(value: MutableIntState): Int = value.intValue

/**
 * Passes all fourteen arguments to playNextIfAvailable in the same order and returns its Boolean
 * unchanged, so the caller learns whether a next episode was started.
 */
fun accessPlayNextIfAvailable(
    sessionState: MutableState<Program?>,
    episodeIndex: MutableIntState,
    player: ExoPlayer,
    lifecycleOwner: Lifecycle,
    activity: MainActivity,
    viewModel: SearchViewModel,
    currentEpisodeId: MutableState<Boolean>,
    positionMillis: MutableLongState,
    durationMillis: MutableLongState,
    pendingPosition: MutableLongState,
    currentEpisodeUrl: MutableState<Boolean>,
    episodeMap: MutableState<String>,
    messageState: MutableState<String>,
    speedState: MutableFloatState
): Boolean = playNextIfAvailable(
    sessionState,
    episodeIndex,
    player,
    lifecycleOwner,
    activity,
    viewModel,
    currentEpisodeId,
    positionMillis,
    durationMillis,
    pendingPosition,
    currentEpisodeUrl,
    episodeMap,
    messageState,
    speedState
)

/**
 * getLongState, getPositionMillis, readLongValue, getDurationValue and readLongPosition all return
 * longValue of a MutableLongState holder; the matching setters all write it.
 */
fun getLongState(value: MutableLongState): Long = value.longValue

fun setIntState(value: MutableIntState, value0: Int) { value.intValue = value0 }

/**
 * The trailing flag goes straight to seekRelative's last parameter. syncPlayerState and
 * syncPlayerStateNoPlay pass false for it, and syncPlayerStateAndPlay passes true.
 */
fun accessSeekRelative(
    program: Program,
    player: ExoPlayer,
    positionMillis: MutableLongState,
    isSeeking: MutableState<Boolean>,
    isPlaying: MutableIntState,
    position: Boolean
) = seekRelative(program, player, positionMillis, isSeeking, isPlaying, position)

fun setLongState(value: MutableLongState, value0: Long) { value.longValue = value0 }

fun isOverlayShown(state: MutableState<Boolean>): Boolean = state.value

fun accessIsFullscreen(state: MutableState<Boolean>): Boolean = isFullscreen(state)

fun getIntCount(value: MutableIntState): Int = value.intValue

fun setOverlayShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun accessGetSpeed(speedState: MutableFloatState): Float = getSpeed(speedState)

fun setIntCount(value: MutableIntState, state: Int) { value.intValue = state }

/**
 * Dismisses one layer per press, in a fixed priority. Visible controls are hidden first, then an
 * open overlay is closed, and only when neither applies does handleBack run. Example: with
 * controls visible and the overlay open, the first press hides the controls, the second closes the
 * overlay and the third reaches handleBack.
 */
fun handleBackPress(
    controlsVisibleState: MutableState<Boolean>,
    overlayState: MutableState<Boolean>,
    activity: MainActivity,
    onExit: () -> Unit,
    sessionState: MutableState<Boolean>
) {
    when {
        // Checked before the overlay, so controls drawn on top of an open overlay are cleared
        // first.
        isEnabled(controlsVisibleState) -> setBooleanValue(controlsVisibleState, false)
        isOverlayShown(overlayState) -> setOverlayShown(overlayState, false)
        else -> handleBack(activity, onExit, sessionState)
    }
}

fun accessGetLongState(value: MutableLongState): Long = getLongState(value)

fun setFlagState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * The scope argument is not used; the result depends only on the activity and the state holder
 * given to PlayerEffectResult.
 */
fun createPlayerEffect(
    activity: MainActivity,
    state: MutableState<*>,
    scope: DisposableEffectScope
): DisposableEffectResult = PlayerEffectResult(activity, state)

fun accessSetLongState(value: MutableLongState, value0: Long) { setLongState(value, value0) }

fun getBooleanState(value: MutableState<Boolean>): Boolean = value.value

/**
 * The stored SurfaceView is nullable; createVideoView writes null when the PlayerView's video
 * surface is not a SurfaceView.
 */
fun getSurfaceView(value: MutableState<SurfaceView?>): SurfaceView? = value.value

fun accessSetIntCount(value: MutableIntState, state: Int) { setIntCount(value, state) }

fun writeFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setSurfaceView(value: MutableState<SurfaceView?>, state: SurfaceView?) { value.value = state }

fun accessWriteFlag(state: MutableState<Boolean>, value: Boolean) { writeFlag(state, value) }

/**
 * Adds no logic of its own; it hands the play state and the receiver to semanticsPlayPause and
 * returns its result.
 */
fun applyPlayPauseSemantics(state: MutableState<Boolean>, receiver: SemanticsPropertyReceiver): Unit = semanticsPlayPause(state, receiver)

/**
 * Unlike handleBackPress, this skips the controls and overlay checks and goes straight to
 * handleBack; onPlayerBack does the same.
 */
fun dismissPlayer(activity: MainActivity, onExit: () -> Unit, sessionState: MutableState<Boolean>) {
    handleBack(activity, onExit, sessionState)
}

fun getPositionMillis(value: MutableLongState): Long = value.longValue

fun accessSetOverlayShown(state: MutableState<Boolean>, value: Boolean) { setOverlayShown(state, value) }

/**
 * Builds the view on every call and binds it to the given player. The player's state is reflected
 * only through the screen's own controls, because the built-in controller is turned off.
 */
fun createVideoView(
    player: ExoPlayer,
    surfaceViewState: MutableState<SurfaceView?>,
    context: Context
): PlayerView {
    val view = PlayerView(context)
    view.setPlayer(player)
    view.setUseController(false)
    // The safe cast stores null rather than throwing when the view's surface is some other View
    // type or absent, so readers of surfaceViewState must handle null.
    val surfaceView = view.getVideoSurfaceView() as? SurfaceView
    setSurfaceView(surfaceViewState, surfaceView)
    return view
}

fun setPositionMillis(value: MutableLongState, state: Long) { value.longValue = state }

fun accessSetPositionMillis(value: MutableLongState, state: Long) { setPositionMillis(value, state) }

/**
 * Chooses resize mode 4 when zoomed and 0 otherwise.
 */
fun applyResizeMode(zoomed: Boolean, view: PlayerView) {
    val resizeMode = if (zoomed) 4 else 0
    // The setter runs only on a change, so repeated calls with the same flag leave the view
    // untouched.
    if (view.getResizeMode() != resizeMode) {
        view.setResizeMode(resizeMode)
    }
}

fun readLongValue(state: MutableLongState): Long = state.longValue

fun accessSetLongValue(value: MutableLongState, state: Long) { setLongValue(value, state) }

fun buildSpeedRowItem(
    program: Program,
    keyboard: SoftwareKeyboardController?,
    episodes: List<Episode>,
    viewModel: SearchViewModel,
    activity: MainActivity,
    player: ExoPlayer,
    seekPreview: MutableLongState,
    lifecycle: Lifecycle,
    currentIndex: Int,
    prefs: SharedPreferences,
    scope: CoroutineScope,
    back: () -> Unit,
    searchQuery: MutableState<String>,
    searchOpen: MutableState<Boolean>,
    sleepDeadline: MutableLongState,
    controlsVisible: MutableState<Boolean>,
    controlsTouch: MutableIntState,
    details: MutableState<Program?>,
    episodeIndex: MutableIntState,
    prepared: MutableState<Boolean>,
    position: MutableLongState,
    duration: MutableLongState,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    sourceInfo: MutableState<String>,
    speed: MutableFloatState,
    episodeListOpen: MutableState<Boolean>,
    zoomLandscape: MutableState<Boolean>,
    fullscreenRequested: MutableState<Boolean>,
    itemScope: LazyListScope
): Unit = buildSpeedRow(
    program,
    keyboard,
    episodes,
    viewModel,
    activity,
    player,
    seekPreview,
    lifecycle,
    currentIndex,
    prefs,
    scope,
    back,
    searchQuery,
    searchOpen,
    sleepDeadline,
    controlsVisible,
    controlsTouch,
    details,
    episodeIndex,
    prepared,
    position,
    duration,
    loading,
    errorMessage,
    sourceInfo,
    speed,
    episodeListOpen,
    zoomLandscape,
    fullscreenRequested,
    itemScope
)

/**
 * No upper bound is checked here. Example: an index of 3 is read through readIndex and 4 is
 * written back through setPlaybackIndex.
 */
fun incrementPlaybackIndex(indexState: MutableIntState) {
    setPlaybackIndex(indexState, readIndex(indexState) + 1)
}

fun setLongValue(state: MutableLongState, value: Long) { state.longValue = value }

fun accessSetZoomed(state: MutableState<Boolean>, value: Boolean) { setZoomed(state, value) }

fun onPlayerBack(
    activity: MainActivity,
    onExit: () -> Unit,
    sessionState: MutableState<Boolean>
) {
    handleBack(activity, onExit, sessionState)
}

fun readBooleanValue(value: MutableState<Boolean>): Boolean = value.value

fun accessGetDurationValue(value: MutableLongState): Long = getDurationValue(value)

/**
 * Flips the zoom flag and hands the new value, with the preferences, to setZoomLandscape, then
 * bumps the counter through incrementCounter. Example: a zoom state of false passes true.
 */
fun togglePreference(
    zoomState: MutableState<Boolean>,
    prefs: SharedPreferences,
    counterState: MutableState<Boolean>,
    counter: MutableIntState
) {
    setZoomLandscape(prefs, zoomState, !isZoomed(zoomState))
    incrementCounter(counterState, counter)
}

fun isZoomed(state: MutableState<Boolean>): Boolean = state.value

fun accessSetDurationValue(value: MutableLongState, state: Long) { setDurationValue(value, state) }

/**
 * Draws two white strokes of 1.5 units at each corner value pair. When zoomed, the start points
 * move inward by the inset and the strokes reverse direction.
 */
fun drawIndicator(
    zoomState: MutableState<Boolean>,
    drawScope: DrawScope
) {
    // The width and height come from the draw scope's size.
    val width = drawScope.size.width
    val height = drawScope.size.height
    val strokePx = with(drawScope) { androidx.compose.ui.unit.Dp(1.5f).toPx() }
    // Example: a width of 1000 gives an inset of 270 when zoomed and 0 otherwise.
    val inset = if (isZoomed(zoomState)) 0.27f * width else 0f
    // One bracket per corner; the strokes point inward, or outward when zoomed
    for (cornerX in listOf(0f, width)) {
        for (cornerY in listOf(0f, height)) {
            // A corner value of exactly 0 gives +1 and any other value gives -1, so strokes from
            // the left or top edge start out pointing right or down.
            val signX: Float = if (cornerX == 0.0f) 1f else -1f
            val signY: Float = if (cornerY == 0.0f) 1f else -1f
            // Only 0.76 of the inset is applied vertically. Example: an inset of 270 at the top
            // edge gives startY = 205.2.
            val startY = cornerY + 0.76f * inset * signY
            val start = Offset(cornerX + inset * signX, startY)
            // Not zoomed gives +1 and zoomed gives -1, which flips both stroke offsets.
            val direction = if (!isZoomed(zoomState)) 1 else -1
            // Horizontal stroke with an offset of 0.26 of the width and zero height. Example:
            // width 1000, left corner, zoomed gives an x offset of -260.
            drawScope.drawLine(
                colorWhite,
                start,
                start + Offset(signX * width * 0.26f * direction, 0.0f),
                strokePx
            )
            // Vertical stroke with an offset of 0.34 of the height and zero width. Example: height
            // 500, top corner, not zoomed gives a y offset of 170.
            drawScope.drawLine(
                colorWhite,
                start,
                start + Offset(0.0f, signY * height * 0.34f * direction),
                strokePx
            )
        }
    }
}

fun setZoomed(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun accessReadLongPosition(state: MutableLongState): Long = readLongPosition(state)

fun createVideoViewLambda(
    player: ExoPlayer,
    surfaceViewState: MutableState<SurfaceView?>,
    context: Context
): PlayerView = createVideoView(player, surfaceViewState, context)

/**
 * Identical to syncPlayerStateNoPlay; both pass false as seekRelative's final flag.
 */
fun syncPlayerState(
    program: Program,
    player: ExoPlayer,
    positionMillis: MutableLongState,
    isSeeking: MutableState<Boolean>,
    isPlaying: MutableIntState
) {
    seekRelative(program, player, positionMillis, isSeeking, isPlaying, false)
}

fun getDurationValue(value: MutableLongState): Long = value.longValue

fun accessSetLongPosition(state: MutableLongState, value: Long) { setLongPosition(state, value) }

fun onTogglePlayPause(
    player: ExoPlayer,
    playingState: MutableState<String>,
    playingIndex: MutableIntState,
    flagState: MutableState<Boolean>,
    flagIndex: MutableIntState
) {
    togglePlayPause(player, playingState, playingIndex, flagState, flagIndex)
}

fun setDurationValue(value: MutableLongState, state: Long) { value.longValue = state }

fun accessGetProgram(value: MutableState<Program?>): Program? = getProgram(value)

/**
 * The only sync wrapper here that passes true as seekRelative's final flag.
 */
fun syncPlayerStateAndPlay(
    program: Program,
    player: ExoPlayer,
    positionMillis: MutableLongState,
    isSeeking: MutableState<Boolean>,
    isPlaying: MutableIntState
) {
    seekRelative(program, player, positionMillis, isSeeking, isPlaying, true)
}

fun readLongPosition(state: MutableLongState): Long = state.longValue

fun accessGetIntIndex(value: MutableIntState): Int = getIntIndex(value)

/**
 * Passes positionMs to the player's seekTo, writes the same value into the position holder so the
 * state matches what was just sent, then updates the counter. resumeAtPosition does the same
 * without the counter step.
 */
fun resumePlayback(
    player: ExoPlayer,
    positionMillis: MutableLongState,
    counterState: MutableState<Boolean>,
    counter: MutableIntState,
    positionMs: Long
) {
    player.seekTo(positionMs)
    setPositionMillis(positionMillis, positionMs)
    incrementCounter(counterState, counter)
}

fun setLongPosition(state: MutableLongState, value: Long) { state.longValue = value }

fun accessReadBooleanState(state: MutableState<Boolean>): Boolean = readBooleanState(state)

fun applyResizeModeLambda(zoomed: Boolean, view: PlayerView): Unit = applyResizeMode(zoomed, view)

/**
 * Calls skipEpisodes with a step of -1; updatePlayerState is identical, and
 * updatePlayerStateForward differs only in passing 1.
 */
fun updatePlayerStateBack(
    program: Program,
    index: Int,
    viewModel: SearchViewModel,
    activity: MainActivity,
    sessionState: MutableState<Program?>,
    player: ExoPlayer,
    lifecycleOwner: Lifecycle,
    currentEpisodeState: MutableIntState,
    currentEpisodeId: MutableState<Boolean>,
    positionMillis: MutableLongState,
    durationMillis: MutableLongState,
    pendingPosition: MutableLongState,
    currentEpisodeUrl: MutableState<Boolean>,
    episodeMap: MutableState<String>,
    messageState: MutableState<String>,
    speedState: MutableFloatState,
    controlsVisibleState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    epKey: MutableIntState
) {
    skipEpisodes(
        program,
        index,
        viewModel,
        activity,
        sessionState,
        player,
        lifecycleOwner,
        currentEpisodeState,
        currentEpisodeId,
        positionMillis,
        durationMillis,
        pendingPosition,
        currentEpisodeUrl,
        episodeMap,
        messageState,
        speedState,
        controlsVisibleState,
        loadingState,
        epKey,
        -1
    )
}

fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun accessSetBooleanState(state: MutableState<Boolean>, value: Boolean) { setBooleanState(state, value) }

fun buildEpisodeListItem(
    order: List<Int>,
    program: Program,
    viewModel: SearchViewModel,
    activity: MainActivity,
    player: ExoPlayer,
    seekPreview: MutableLongState,
    lifecycle: Lifecycle,
    details: MutableState<Program?>,
    episodeIndex: MutableIntState,
    prepared: MutableState<Boolean>,
    position: MutableLongState,
    duration: MutableLongState,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    sourceInfo: MutableState<String>,
    speed: MutableFloatState,
    episodeListOpen: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    controlsTouch: MutableIntState,
    currentIndex: Int,
    titles: List<String>,
    itemScope: LazyListScope
): Unit = buildEpisodeList(
    order,
    program,
    viewModel,
    activity,
    player,
    seekPreview,
    lifecycle,
    details,
    episodeIndex,
    prepared,
    position,
    duration,
    loading,
    errorMessage,
    sourceInfo,
    speed,
    episodeListOpen,
    controlsVisible,
    controlsTouch,
    currentIndex,
    titles,
    itemScope
)

/**
 * Same argument list as updatePlayerStateBack, but with a step of 1.
 */
fun updatePlayerStateForward(
    program: Program,
    index: Int,
    viewModel: SearchViewModel,
    activity: MainActivity,
    sessionState: MutableState<Program?>,
    player: ExoPlayer,
    lifecycleOwner: Lifecycle,
    currentEpisodeState: MutableIntState,
    currentEpisodeId: MutableState<Boolean>,
    positionMillis: MutableLongState,
    durationMillis: MutableLongState,
    pendingPosition: MutableLongState,
    currentEpisodeUrl: MutableState<Boolean>,
    episodeMap: MutableState<String>,
    messageState: MutableState<String>,
    speedState: MutableFloatState,
    controlsVisibleState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    epKey: MutableIntState
) {
    skipEpisodes(
        program,
        index,
        viewModel,
        activity,
        sessionState,
        player,
        lifecycleOwner,
        currentEpisodeState,
        currentEpisodeId,
        positionMillis,
        durationMillis,
        pendingPosition,
        currentEpisodeUrl,
        episodeMap,
        messageState,
        speedState,
        controlsVisibleState,
        loadingState,
        epKey,
        1
    )
}

/**
 * A null result is possible, so callers must handle a missing program.
 */
fun getProgram(value: MutableState<Program?>): Program? = value.value

fun accessSetStringValue(value: MutableState<String>, state: String) { setStringValue(value, state) }

/**
 * The player and the position holder receive the same value in that order; no counter is touched.
 */
fun resumeAtPosition(player: ExoPlayer, positionMillis: MutableLongState, positionMs: Long) {
    player.seekTo(positionMs)
    setPositionMillis(positionMillis, positionMs)
}

fun setProgram(value: MutableState<Program?>, state: Program?) { value.value = state }

fun accessReadBoolean(state: MutableState<Boolean>): Boolean = readBoolean(state)

/**
 * The only helper here that opens the overlay; handleBackPress is what clears it.
 */
fun showOverlay(overlayState: MutableState<Boolean>) {
    setOverlayShown(overlayState, true)
}

fun getIntIndex(value: MutableIntState): Int = value.intValue

fun accessSetBooleanValue(value: MutableState<Boolean>, state: Boolean) { setBooleanValue(value, state) }

/**
 * Passes -1, like updatePlayerStateBack.
 */
fun updatePlayerState(
    program: Program,
    index: Int,
    viewModel: SearchViewModel,
    activity: MainActivity,
    sessionState: MutableState<Program?>,
    player: ExoPlayer,
    lifecycleOwner: Lifecycle,
    currentEpisodeState: MutableIntState,
    currentEpisodeId: MutableState<Boolean>,
    positionMillis: MutableLongState,
    durationMillis: MutableLongState,
    pendingPosition: MutableLongState,
    currentEpisodeUrl: MutableState<Boolean>,
    episodeMap: MutableState<String>,
    messageState: MutableState<String>,
    speedState: MutableFloatState,
    controlsVisibleState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
    epKey: MutableIntState
) {
    skipEpisodes(
        program,
        index,
        viewModel,
        activity,
        sessionState,
        player,
        lifecycleOwner,
        currentEpisodeState,
        currentEpisodeId,
        positionMillis,
        durationMillis,
        pendingPosition,
        currentEpisodeUrl,
        episodeMap,
        messageState,
        speedState,
        controlsVisibleState,
        loadingState,
        epKey,
        -1
    )
}

fun setIntIndex(value: MutableIntState, state: Int) { value.intValue = state }

fun accessReadFlag(state: MutableState<Boolean>): Boolean = readFlag(state)

/**
 * Same call as syncPlayerState, with the seekRelative flag set to false.
 */
fun syncPlayerStateNoPlay(
    program: Program,
    player: ExoPlayer,
    positionMillis: MutableLongState,
    isSeeking: MutableState<Boolean>,
    isPlaying: MutableIntState
) {
    seekRelative(program, player, positionMillis, isSeeking, isPlaying, false)
}

fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

fun accessSetVisibility(state: MutableState<Boolean>, value: Boolean) { setVisibility(state, value) }

fun MutableState<Boolean>.isPlayingFlag(): Boolean = value

fun MutableState<Boolean>.isControlsVisible(): Boolean = value

fun MutableState<Boolean>.isBufferingState(): Boolean = value

fun MutableState<Boolean>.setSeekFlag(flag: Boolean) { value = flag }

fun MutableLongState.readLongState(): Long = longValue

fun MutableLongState.writeLongState(value: Long) { longValue = value }

fun MutableLongState.updateLongState(value: Long) { longValue = value }

fun MutableLongState.updatePosition(value: Long) { longValue = value }

fun MutableIntState.updateIntState(value: Int) { intValue = value }

fun getReloadCount(value: MutableIntState): Int = value.intValue

fun getPlayerSession(value: MutableState<Program?>): Program? = value.value

fun setPlayerFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setFlagValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setMessageState(state: MutableState<String>, text: String) { state.value = text }

fun setQualityText(state: MutableState<String>, text: String) { state.value = text }

fun getSessionState(value: MutableState<Program?>): Program? = value.value

fun setSessionValue(value: MutableState<Program?>, show: Program) { value.value = show }

fun setVisibility(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setPlayingState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setControlsVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun readBoolean(state: MutableState<Boolean>): Boolean = state.value

fun readBooleanFlag(state: MutableState<Boolean>): Boolean = state.value

fun setStringValue(state: MutableState<String>, text: String) { state.value = text }

fun setPlaybackIndex(value: MutableIntState, index: Int) { value.intValue = index }

fun setPlaybackPosition(value: MutableLongState, position: Long) { value.longValue = position }

fun setFloatState(value: MutableFloatState, speed: Float) { value.floatValue = speed }

fun getCurrentPosition(value: MutableLongState): Long = value.longValue
