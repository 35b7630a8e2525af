/*
 * Top-level helpers for a player screen. One-line getters and setters read and write state
 * holders: value on the p0_2 ones, intValue on n0_2, longValue on o0_2, and floatValue on the m0_2 speed
 * holder. Access-prefixed wrappers pass their arguments to the function of the same name.
 * Callbacks run one action and return w_2.a. The ExoPlayer is shown through a PlayerView with its
 * own controller switched off, so control goes through seekRelative, togglePlayPause, skipEpisodes
 * and playNextIfAvailable, with the same holders passed along as shared state. The zoom flag
 * drives both the view's resize mode and a drawn corner-bracket indicator.
 */
package app.player

import app.player.PlayerScreenKt.applyPlayPauseSemantics as semanticsPlayPause
import app.player.PlayerScreenKt.buildEpisodeList
import app.player.PlayerScreenKt.buildSpeedRow
import app.player.PlayerScreenKt.readFlag
import app.player.PlayerScreenKt.readIndex
import app.player.PlayerScreenKt.setBooleanState
import G0.x_2
import M.J_2
import M.K_2
import M.m0_2
import M.n0_2
import M.o0_2
import M.p0_2

import Y2.a
import kotlin.Unit as w_2
import Z2.s_2

import android.content.Context
import android.content.SharedPreferences
import android.view.SurfaceView
import androidx.lifecycle.j_2
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import cn.yangzaizai.wokan.MainActivity

import i0.f_2

import l3.a_2

import z0.q1_2

/**
 * Writes the new speed through floatValue on the holder; accessGetSpeed is the matching read path through
 * getSpeed.
 */
fun setSpeed(speedState: m0_2, value: Float) { speedState.floatValue = value }

/**
 * getIntState, getIntCount and getIntIndex all return intValue of the holder, so they are
 * interchangeable reads; the name only signals intent at the call site.
 */
fun getIntState(value: n0_2): Int = value.intValue

/**
 * Passes all fourteen arguments to playNextIfAvailable in the same order and returns its Boolean
 * unchanged, so the caller learns whether a next episode was started.
 */
fun accessPlayNextIfAvailable(
    sessionState: p0_2<Program?>,
    episodeIndex: n0_2,
    player: ExoPlayer,
    lifecycleOwner: j_2,
    activity: MainActivity,
    viewModel: SearchViewModel,
    currentEpisodeId: p0_2<Boolean>,
    positionMillis: o0_2,
    durationMillis: o0_2,
    pendingPosition: o0_2,
    currentEpisodeUrl: p0_2<Boolean>,
    episodeMap: p0_2<String>,
    messageState: p0_2<String>,
    speedState: m0_2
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
 * longValue of an o0_2 holder; the matching setters all write it.
 */
fun getLongState(value: o0_2): Long = value.longValue

fun setIntState(value: n0_2, value0: Int) { value.intValue = value0 }

/**
 * The trailing flag goes straight to seekRelative's last parameter. syncPlayerState and
 * syncPlayerStateNoPlay pass false for it, and syncPlayerStateAndPlay passes true.
 */
fun accessSeekRelative(
    program: Program,
    player: ExoPlayer,
    positionMillis: o0_2,
    isSeeking: p0_2<Boolean>,
    isPlaying: n0_2,
    position: Boolean
) = seekRelative(program, player, positionMillis, isSeeking, isPlaying, position)

fun setLongState(value: o0_2, value0: Long) { value.longValue = value0 }

fun isOverlayShown(state: p0_2<Boolean>): Boolean = state.value

fun accessIsFullscreen(state: p0_2<Boolean>): Boolean = isFullscreen(state)

fun getIntCount(value: n0_2): Int = value.intValue

fun setOverlayShown(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun accessGetSpeed(speedState: m0_2): Float = getSpeed(speedState)

fun setIntCount(value: n0_2, state: Int) { value.intValue = state }

/**
 * Dismisses one layer per press, in a fixed priority. Visible controls are hidden first, then an
 * open overlay is closed, and only when neither applies does handleBack run. Example: with
 * controls visible and the overlay open, the first press hides the controls, the second closes the
 * overlay and the third reaches handleBack.
 */
fun handleBackPress(
    controlsVisibleState: p0_2<Boolean>,
    overlayState: p0_2<Boolean>,
    activity: MainActivity,
    onExit: a_2<w_2>,
    sessionState: p0_2<Boolean>
): w_2 {
    when {
        // Checked before the overlay, so controls drawn on top of an open overlay are cleared
        // first.
        isEnabled(controlsVisibleState) -> setBooleanState2(controlsVisibleState, false)
        isOverlayShown(overlayState) -> setOverlayShown(overlayState, false)
        else -> handleBack(activity, onExit, sessionState)
    }
    return w_2.a
}

fun accessGetLongState(value: o0_2): Long = getLongState(value)

fun setFlagState(state: p0_2<Boolean>, value: Boolean) { state.value = value }

/**
 * The scope argument is not used; the result depends only on the activity and the state holder
 * given to PlayerEffectResult.
 */
fun createPlayerEffect(
    activity: MainActivity,
    state: p0_2<*>,
    scope: K_2
): J_2 = PlayerEffectResult(activity, state)

fun accessSetLongState(value: o0_2, value0: Long) { setLongState(value, value0) }

fun getBooleanState(value: p0_2<Boolean>): Boolean = value.value

/**
 * The stored SurfaceView is nullable; createVideoView writes null when the PlayerView's video
 * surface is not a SurfaceView.
 */
fun getSurfaceView(value: p0_2<SurfaceView?>): SurfaceView? = value.value

fun accessSetIntCount(value: n0_2, state: Int) { setIntCount(value, state) }

fun writeFlag(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setSurfaceView(value: p0_2<SurfaceView?>, state: SurfaceView?) { value.value = state }

fun accessWriteFlag(state: p0_2<Boolean>, value: Boolean) { writeFlag(state, value) }

/**
 * Adds no logic of its own; it hands the play state and the receiver to semanticsPlayPause and
 * returns its result.
 */
fun applyPlayPauseSemantics(state: p0_2<Boolean>, receiver: x_2): w_2 = semanticsPlayPause(state, receiver)

/**
 * Unlike handleBackPress, this skips the controls and overlay checks and goes straight to
 * handleBack; onPlayerBack does the same.
 */
fun dismissPlayer(activity: MainActivity, onExit: a_2<w_2>, sessionState: p0_2<Boolean>): w_2 {
    handleBack(activity, onExit, sessionState)
    return w_2.a
}

fun getPositionMillis(value: o0_2): Long = value.longValue

fun accessSetOverlayShown(state: p0_2<Boolean>, value: Boolean) { setOverlayShown(state, value) }

/**
 * Builds the view on every call and binds it to the given player. The player's state is reflected
 * only through the screen's own controls, because the built-in controller is turned off.
 */
fun createVideoView(
    player: ExoPlayer,
    surfaceViewState: p0_2<SurfaceView?>,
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

fun setPositionMillis(value: o0_2, state: Long) { value.longValue = state }

fun accessSetPositionMillis(value: o0_2, state: Long) { setPositionMillis(value, state) }

/**
 * Chooses resize mode 4 when zoomed and 0 otherwise.
 */
fun applyResizeMode(zoomed: Boolean, view: PlayerView): w_2 {
    val resizeMode = if (zoomed) 4 else 0
    // The setter runs only on a change, so repeated calls with the same flag leave the view
    // untouched.
    if (view.getResizeMode() != resizeMode) {
        view.setResizeMode(resizeMode)
    }
    return w_2.a
}

fun readLongValue(state: o0_2): Long = state.longValue

fun accessSetLongValue(value: o0_2, state: Long) { setLongValue(value, state) }

fun buildSpeedRowItem(
    program: Program,
    uiController: q1_2?,
    episodes: List<Episode>,
    viewModel: SearchViewModel,
    activity: MainActivity,
    player: ExoPlayer,
    positionMillis: o0_2,
    lifecycleOwner: j_2,
    index: Int,
    preferences: SharedPreferences,
    coroutineScope: w3.I_2,
    onExit: a_2<w_2>,
    overlayState: p0_2<String>,
    zoomState: p0_2<Boolean>,
    durationMillis: o0_2,
    controlsVisibleState: p0_2<Boolean>,
    episodeIndex: n0_2,
    sessionState: p0_2<Program?>,
    seekCounter: n0_2,
    surfaceViewState: p0_2<Boolean>,
    pendingPosition: o0_2,
    bufferedMillis: o0_2,
    currentEpisodeId: p0_2<Boolean>,
    currentEpisodeUrl: p0_2<String>,
    episodeMap: p0_2<String>,
    speedState: m0_2,
    messageState: p0_2<Boolean>,
    loadingState: p0_2<Boolean>,
    fullscreenState: p0_2<Boolean>,
    itemScope: u.x_2
): w_2 = buildSpeedRow(
    program,
    uiController,
    episodes,
    viewModel,
    activity,
    player,
    positionMillis,
    lifecycleOwner,
    index,
    preferences,
    coroutineScope,
    onExit,
    overlayState,
    zoomState,
    durationMillis,
    controlsVisibleState,
    episodeIndex,
    sessionState,
    seekCounter,
    surfaceViewState,
    pendingPosition,
    bufferedMillis,
    currentEpisodeId,
    currentEpisodeUrl,
    episodeMap,
    speedState,
    messageState,
    loadingState,
    fullscreenState,
    itemScope
)

/**
 * No upper bound is checked here. Example: an index of 3 is read through readIndex and 4 is
 * written back through setPlaybackIndex.
 */
fun incrementPlaybackIndex(indexState: n0_2): w_2 {
    setPlaybackIndex(indexState, readIndex(indexState) + 1)
    return w_2.a
}

fun setLongValue(state: o0_2, value: Long) { state.longValue = value }

fun accessSetZoomed(state: p0_2<Boolean>, value: Boolean) { setZoomed(state, value) }

fun onPlayerBack(
    activity: MainActivity,
    onExit: a_2<w_2>,
    sessionState: p0_2<Boolean>
): w_2 {
    handleBack(activity, onExit, sessionState)
    return w_2.a
}

fun readBooleanValue(value: p0_2<Boolean>): Boolean = value.value

fun accessGetDurationValue(value: o0_2): Long = getDurationValue(value)

/**
 * Flips the zoom flag and hands the new value, with the preferences, to setZoomLandscape, then
 * bumps the counter through incrementCounter. Example: a zoom state of false passes true.
 */
fun togglePreference(
    zoomState: p0_2<Boolean>,
    prefs: SharedPreferences,
    counterState: p0_2<Boolean>,
    counter: n0_2
): w_2 {
    setZoomLandscape(prefs, zoomState, !isZoomed(zoomState))
    incrementCounter(counterState, counter)
    return w_2.a
}

fun isZoomed(state: p0_2<Boolean>): Boolean = state.value

fun accessSetDurationValue(value: o0_2, state: Long) { setDurationValue(value, state) }

/**
 * Draws two white strokes of 1.5 units at each corner value pair. When zoomed, the start points
 * move inward by the inset and the strokes reverse direction.
 */
fun drawIndicator(
    zoomState: p0_2<Boolean>,
    drawScope: f_2
): w_2 {
    // The width and height come from the draw scope's size.
    val width = drawScope.size.width
    val height = drawScope.size.height
    val strokePx = with(drawScope) { androidx.compose.ui.unit.Dp(V0.h_2.f(1.5f)).toPx() }
    // Example: a width of 1000 gives an inset of 270 when zoomed and 0 otherwise.
    val inset = if (isZoomed(zoomState)) 0.27f * width else 0f
    // One bracket per corner; the strokes point inward, or outward when zoomed
    for (cornerX in s_2.n(0f, width)) {
        for (cornerY in s_2.n(0f, height)) {
            // A corner value of exactly 0 gives +1 and any other value gives -1, so strokes from
            // the left or top edge start out pointing right or down.
            val signX: Float = if (cornerX == 0.0f) 1f else -1f
            val signY: Float = if (cornerY == 0.0f) 1f else -1f
            // Only 0.76 of the inset is applied vertically. Example: an inset of 270 at the top
            // edge gives startY = 205.2.
            val startY = cornerY + 0.76f * inset * signY
            val start = f0.e_2.e(
                ((cornerX + inset * signX).toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xFFFFFFFFL)
            )
            // Not zoomed gives +1 and zoomed gives -1, which flips both stroke offsets.
            val direction = if (!isZoomed(zoomState)) 1 else -1
            // Horizontal stroke with an offset of 0.26 of the width and zero height. Example:
            // width 1000, left corner, zoomed gives an x offset of -260.
            drawScope.drawLine(
                colorWhite,
                start,
                f0.e_2.q(
                    start,
                    f0.e_2.e(
                        ((signX * width * 0.26f * direction).toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xFFFFFFFFL)
                    )
                ),
                strokePx
            )
            // Vertical stroke with an offset of 0.34 of the height and zero width. Example: height
            // 500, top corner, not zoomed gives a y offset of 170.
            drawScope.drawLine(
                colorWhite,
                start,
                f0.e_2.q(
                    start,
                    f0.e_2.e(
                        (0.0f.toRawBits().toLong() shl 32) or ((signY * height * 0.34f * direction).toRawBits().toLong() and 0xFFFFFFFFL)
                    )
                ),
                strokePx
            )
        }
    }
    return w_2.a
}

fun setZoomed(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun accessReadLongPosition(state: o0_2): Long = readLongPosition(state)

fun createVideoViewLambda(
    player: ExoPlayer,
    surfaceViewState: p0_2<SurfaceView?>,
    context: Context
): PlayerView = createVideoView(player, surfaceViewState, context)

/**
 * Identical to syncPlayerStateNoPlay; both pass false as seekRelative's final flag.
 */
fun syncPlayerState(
    program: Program,
    player: ExoPlayer,
    positionMillis: o0_2,
    isSeeking: p0_2<Boolean>,
    isPlaying: n0_2
): w_2 {
    seekRelative(program, player, positionMillis, isSeeking, isPlaying, false)
    return w_2.a
}

fun getDurationValue(value: o0_2): Long = value.longValue

fun accessSetLongPosition(state: o0_2, value: Long) { setLongPosition(state, value) }

fun onTogglePlayPause(
    player: ExoPlayer,
    playingState: p0_2<String>,
    playingIndex: n0_2,
    flagState: p0_2<Boolean>,
    flagIndex: n0_2
): w_2 {
    togglePlayPause(player, playingState, playingIndex, flagState, flagIndex)
    return w_2.a
}

fun setDurationValue(value: o0_2, state: Long) { value.longValue = state }

fun accessGetProgram(value: p0_2<Program?>): Program? = getProgram(value)

/**
 * The only sync wrapper here that passes true as seekRelative's final flag.
 */
fun syncPlayerStateAndPlay(
    program: Program,
    player: ExoPlayer,
    positionMillis: o0_2,
    isSeeking: p0_2<Boolean>,
    isPlaying: n0_2
): w_2 {
    seekRelative(program, player, positionMillis, isSeeking, isPlaying, true)
    return w_2.a
}

fun readLongPosition(state: o0_2): Long = state.longValue

fun accessGetIntIndex(value: n0_2): Int = getIntIndex(value)

/**
 * Passes positionMs to the player's seekTo, writes the same value into the position holder so the
 * state matches what was just sent, then updates the counter. resumeAtPosition does the same
 * without the counter step.
 */
fun resumePlayback(
    player: ExoPlayer,
    positionMillis: o0_2,
    counterState: p0_2<Boolean>,
    counter: n0_2,
    positionMs: Long
): w_2 {
    player.seekTo(positionMs)
    setPositionMillis(positionMillis, positionMs)
    incrementCounter(counterState, counter)
    return w_2.a
}

fun setLongPosition(state: o0_2, value: Long) { state.longValue = value }

fun accessReadBooleanState(state: p0_2<Boolean>): Boolean = readBooleanState(state)

fun applyResizeModeLambda(zoomed: Boolean, view: PlayerView): w_2 = applyResizeMode(zoomed, view)

/**
 * Calls skipEpisodes with a step of -1; updatePlayerState is identical, and
 * updatePlayerStateForward differs only in passing 1.
 */
fun updatePlayerStateBack(
    program: Program,
    index: Int,
    viewModel: SearchViewModel,
    activity: MainActivity,
    sessionState: p0_2<Program?>,
    player: ExoPlayer,
    lifecycleOwner: j_2,
    currentEpisodeState: n0_2,
    currentEpisodeId: p0_2<Boolean>,
    positionMillis: o0_2,
    durationMillis: o0_2,
    pendingPosition: o0_2,
    currentEpisodeUrl: p0_2<Boolean>,
    episodeMap: p0_2<String>,
    messageState: p0_2<String>,
    speedState: m0_2,
    controlsVisibleState: p0_2<Boolean>,
    loadingState: p0_2<Boolean>,
    epKey: n0_2
): w_2 {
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
    return w_2.a
}

fun writeBooleanState(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun accessSetBooleanState(state: p0_2<Boolean>, value: Boolean) { setBooleanState(state, value) }

fun buildEpisodeListItem(
    episodes: List<Int>,
    program: Program,
    viewModel: SearchViewModel,
    activity: MainActivity,
    player: ExoPlayer,
    positionMillis: o0_2,
    lifecycleOwner: j_2,
    sessionState: p0_2<Program?>,
    episodeIndex: n0_2,
    currentEpisodeId: p0_2<Boolean>,
    durationMillis: o0_2,
    pendingPosition: o0_2,
    currentEpisodeUrl: p0_2<Boolean>,
    episodeMap: p0_2<String>,
    messageState: p0_2<String>,
    speedState: m0_2,
    controlsVisibleState: p0_2<Boolean>,
    loadingState: p0_2<Boolean>,
    seekCounter: n0_2,
    index: Int,
    groups: List<String>,
    itemScope: u.x_2
): w_2 = buildEpisodeList(
    episodes,
    program,
    viewModel,
    activity,
    player,
    positionMillis,
    lifecycleOwner,
    sessionState,
    episodeIndex,
    currentEpisodeId,
    durationMillis,
    pendingPosition,
    currentEpisodeUrl,
    episodeMap,
    messageState,
    speedState,
    controlsVisibleState,
    loadingState,
    seekCounter,
    index,
    groups,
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
    sessionState: p0_2<Program?>,
    player: ExoPlayer,
    lifecycleOwner: j_2,
    currentEpisodeState: n0_2,
    currentEpisodeId: p0_2<Boolean>,
    positionMillis: o0_2,
    durationMillis: o0_2,
    pendingPosition: o0_2,
    currentEpisodeUrl: p0_2<Boolean>,
    episodeMap: p0_2<String>,
    messageState: p0_2<String>,
    speedState: m0_2,
    controlsVisibleState: p0_2<Boolean>,
    loadingState: p0_2<Boolean>,
    epKey: n0_2
): w_2 {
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
    return w_2.a
}

/**
 * A null result is possible, so callers must handle a missing program.
 */
fun getProgram(value: p0_2<Program?>): Program? = value.value

fun accessSetStringValue(value: p0_2<String>, state: String) { setStringValue(value, state) }

/**
 * The player and the position holder receive the same value in that order; no counter is touched.
 */
fun resumeAtPosition(player: ExoPlayer, positionMillis: o0_2, positionMs: Long): w_2 {
    player.seekTo(positionMs)
    setPositionMillis(positionMillis, positionMs)
    return w_2.a
}

fun setProgram(value: p0_2<Program?>, state: Program?) { value.value = state }

fun accessReadBoolean(state: p0_2<Boolean>): Boolean = readBoolean(state)

/**
 * The only helper here that opens the overlay; handleBackPress is what clears it.
 */
fun showOverlay(overlayState: p0_2<Boolean>): w_2 {
    setOverlayShown(overlayState, true)
    return w_2.a
}

fun getIntIndex(value: n0_2): Int = value.intValue

fun accessSetBooleanValue(value: p0_2<Boolean>, state: Boolean) { setBooleanValue(value, state) }

/**
 * Passes -1, like updatePlayerStateBack.
 */
fun updatePlayerState(
    program: Program,
    index: Int,
    viewModel: SearchViewModel,
    activity: MainActivity,
    sessionState: p0_2<Program?>,
    player: ExoPlayer,
    lifecycleOwner: j_2,
    currentEpisodeState: n0_2,
    currentEpisodeId: p0_2<Boolean>,
    positionMillis: o0_2,
    durationMillis: o0_2,
    pendingPosition: o0_2,
    currentEpisodeUrl: p0_2<Boolean>,
    episodeMap: p0_2<String>,
    messageState: p0_2<String>,
    speedState: m0_2,
    controlsVisibleState: p0_2<Boolean>,
    loadingState: p0_2<Boolean>,
    epKey: n0_2
): w_2 {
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
    return w_2.a
}

fun setIntIndex(value: n0_2, state: Int) { value.intValue = state }

fun accessReadFlag(state: p0_2<Boolean>): Boolean = readFlag(state)

/**
 * Same call as syncPlayerState, with the seekRelative flag set to false.
 */
fun syncPlayerStateNoPlay(
    program: Program,
    player: ExoPlayer,
    positionMillis: o0_2,
    isSeeking: p0_2<Boolean>,
    isPlaying: n0_2
): w_2 {
    seekRelative(program, player, positionMillis, isSeeking, isPlaying, false)
    return w_2.a
}

fun readBooleanState(state: p0_2<Boolean>): Boolean = state.value

fun accessSetVisibility(state: p0_2<Boolean>, value: Boolean) { setVisibility(state, value) }

fun p0_2<Boolean>.isPlayingFlag(): Boolean = value

fun p0_2<Boolean>.isFullscreen2(): Boolean = value

fun p0_2<Boolean>.isBufferingState(): Boolean = value

fun p0_2<Boolean>.setSeekFlag(flag: Boolean) { value = flag }

fun o0_2.readLongState(): Long = longValue

fun o0_2.writeLongState(value: Long) { longValue = value }

fun o0_2.updateLongState(value: Long) { longValue = value }

fun o0_2.updatePosition(value: Long) { longValue = value }

fun n0_2.updateIntState(value: Int) { intValue = value }

fun getReloadCount(value: n0_2): Int = value.intValue

fun getPlayerSession(value: p0_2<Program?>): Program? = value.value

fun setControlsVisible2(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setPlayerFlag(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setFlagValue(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setMessageState(state: p0_2<String>, text: String) { state.value = text }

fun setQualityText(state: p0_2<String>, text: String) { state.value = text }

fun getSessionState(value: p0_2<Program?>): Program? = value.value

fun setSessionValue(value: p0_2<Program?>, show: Program) { value.value = show }

fun setBooleanState3(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setVisibility(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setPlayingState(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setControlsVisible(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun setBooleanValue(state: p0_2<Boolean>, value: Boolean) { state.value = value }

fun readBoolean(state: p0_2<Boolean>): Boolean = state.value

fun readBooleanFlag(state: p0_2<Boolean>): Boolean = state.value

fun setStringValue(state: p0_2<String>, text: String) { state.value = text }

fun setPlaybackIndex(value: n0_2, index: Int) { value.intValue = index }

fun setPlaybackPosition(value: o0_2, position: Long) { value.longValue = position }

fun setFloatState(value: m0_2, speed: Float) { value.floatValue = speed }

fun getCurrentPosition(value: o0_2): Long = value.longValue
