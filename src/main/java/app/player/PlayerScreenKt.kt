/*
 * Holds the helpers behind a video player screen built with Jetpack Compose and an ExoPlayer. The
 * object keeps no state of its own: every function reads or writes Compose state holders that the
 * caller passes in, so calls only share state when they are given the same holder. Click handlers
 * and list builders mostly forward their arguments to shared routines, such as skipEpisodes,
 * togglePlayPause and startPlayback. setUpPlayerEffect wires a debug text provider, a player
 * listener and a lifecycle observer, and returns a disposal object that holds the same listener
 * and observer. saveProgress is reached in two ways: directly through persistProgress, and from
 * onLifecycleEvent when the lifecycle reaches ON_STOP.
 */
@file:JvmName("WatchKt")

package app.player

import android.content.SharedPreferences
import android.view.SurfaceView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import android.content.Context
import androidx.compose.foundation.layout.RowScope
import app.player.PlayerScreenKt.cycleSpeed
import app.player.PlayerScreenKt.dismissControls
import app.player.PlayerScreenKt.dismissOverlay
import app.player.PlayerScreenKt.emptyAction
import app.player.PlayerScreenKt.enableFlag
import app.player.PlayerScreenKt.hideOverlay
import app.player.PlayerScreenKt.launchPanelTwo
import app.player.PlayerScreenKt.noOp
import app.player.PlayerScreenKt.onFullscreenClick
import app.player.PlayerScreenKt.onPipClick
import app.player.PlayerScreenKt.setUpPlayerEffect
import app.player.PlayerScreenKt.showPanelDefault
import app.player.PlayerScreenKt.togglePlaying
import android.content.res.Configuration
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.AudioAttributes
import androidx.media3.ui.PlayerView
import cn.yangzaizai.wokan.R
import kotlin.math.abs

/**
 * Every member is a plain function over caller-owned holders, so changing which holder a caller
 * passes changes what is shared, while the code here stays the same.
 */
object PlayerScreenKt {

    /**
     * Chooses the accessibility label from the current value of playingState.
     */
    fun applyPlayPauseSemantics(playingState: MutableState<Boolean>, receiver: SemanticsPropertyReceiver) {
        // True gives "暂停" (pause) and false gives "播放" (play), so a screen reader announces the
        // action a tap leads to.
        receiver.contentDescription = if (isPlaying(playingState)) "暂停" else "播放"
    }

    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Returns the same int as readIndex, read from intValue at the moment of the call.
     */
    fun currentIndex(state: MutableIntState): Int {
        return readIndex(state)
    }

    /**
     * Forwards its five arguments unchanged, in the same order as performTogglePlayPause, so both
     * entry points behave identically.
     */
    fun onPlayPauseClick(
        player: ExoPlayer,
        playingState: MutableState<String>,
        episodeIndex: MutableIntState,
        controlsState: MutableState<Boolean>,
        controlsCounter: MutableIntState,
    ) {
        togglePlayPause(player, playingState, episodeIndex, controlsState, controlsCounter)
    }

    fun readString(state: MutableState<String>): String {
        return state.value
    }

    /**
     * Goes through setTitle, which performs the same plain assignment as writeString.
     */
    fun setText(state: MutableState<String>, value: String) {
        setTitle(state, value)
    }

    /**
     * Forwards every argument to skipEpisodes with a fixed step of 1.
     */
    fun launchPanelOne(
        show: Show,
        currentIndex: Int,
        viewModel: SearchViewModel,
        activity: MainActivity,
        isFullscreen: MutableState<Show?>,
        player: ExoPlayer,
        lifecycle: Lifecycle,
        dragLock: MutableIntState,
        hasDragLock: MutableState<Boolean>,
        playerViewBounds: MutableLongState,
        currentPosition: MutableLongState,
        duration: MutableLongState,
        lockState: MutableState<Boolean>,
        controlsVisible: MutableState<String>,
        showSpeedMenu: MutableState<String>,
        playbackSpeed: MutableFloatState,
        lockVisible: MutableState<Boolean>,
        edgeIconsVisible: MutableState<Boolean>,
        playbackIndex: MutableIntState,
    ) {
        // launchPanelTwo makes this same call, showPanelDefault passes -1 instead, and showPanel
        // passes the caller's own step, so only the final argument tells these four entry points
        // apart.
        skipEpisodes(
            show, currentIndex, viewModel, activity, isFullscreen, player, lifecycle, dragLock, hasDragLock,
            playerViewBounds, currentPosition, duration, lockState, controlsVisible, showSpeedMenu, playbackSpeed,
            lockVisible, edgeIconsVisible, playbackIndex, 1,
        )
    }

    fun writeString(state: MutableState<String>, value: String) {
        state.value = value
    }

    fun updateHasStarted(state: MutableState<Boolean>, value: Boolean) {
        writeHasStarted(state, value)
    }

    /**
     * Forwards to seekRelative with true as the last argument; no function in this object calls
     * seekRelative with false.
     */
    fun onSeekForward(
        show: Show,
        player: ExoPlayer,
        seekPosition: MutableLongState,
        seekingState: MutableState<Boolean>,
        episodeIndex: MutableIntState,
    ) {
        seekRelative(show, player, seekPosition, seekingState, episodeIndex, true)
    }

    fun isPlaying(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * Reads the flag through readPlaying, so it returns the same value as isPlaying for the same
     * holder.
     */
    fun isEnabledState(state: MutableState<Boolean>): Boolean {
        return readPlaying(state)
    }

    /**
     * Writes the caller's flag first and then asks the activity to switch to fullscreen.
     */
    fun onFullscreenClick(activity: MainActivity, state: MutableState<Boolean>) {
        // This function only ever writes true, so returning to normal size has to clear the flag
        // somewhere else.
        writeBooleanState(state, true)
        activity.setFullscreen(true)
    }

    fun setIsPlaying(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Calls the same saveProgress that onLifecycleEvent runs on ON_STOP, so a manual save and a
     * stop-triggered save apply the same guards.
     */
    fun persistProgress(
        activity: MainActivity,
        player: ExoPlayer,
        viewModel: SearchViewModel,
        showState: MutableState<Show?>,
        episodeIndex: MutableIntState,
        startedState: MutableState<Boolean>,
    ) {
        saveProgress(activity, player, viewModel, showState, episodeIndex, startedState)
    }

    fun onPlayerEffect(
        activity: MainActivity,
        lifecycle: Lifecycle,
        player: ExoPlayer,
        show: Show,
        episodeIndex: MutableIntState,
        fullscreenRequested: MutableState<Boolean>,
        zoomLandscape: MutableState<Boolean>,
        playerView: MutableState<SurfaceView?>,
        seekPreview: MutableLongState,
        playing: MutableState<Boolean>,
        prepared: MutableState<Boolean>,
        loading: MutableState<Boolean>,
        viewModel: SearchViewModel,
        details: MutableState<Show?>,
        sourceInfo: MutableState<String>,
        position: MutableLongState,
        duration: MutableLongState,
        errorMessage: MutableState<String>,
        speed: MutableFloatState,
        effectScope: DisposableEffectScope,
    ): DisposableEffectResult {
        // Returns the result of setUpPlayerEffect unchanged, so Compose disposes whatever that
        // function registered.
        return setUpPlayerEffect(
            activity, lifecycle, player, show, episodeIndex, fullscreenRequested, zoomLandscape, playerView,
            seekPreview, playing, prepared, loading, viewModel, details, sourceInfo,
            position, duration, errorMessage, speed, effectScope,
        )
    }

    /**
     * Forwards to skipEpisodes with a step of -1; otherwise it matches launchPanelOne.
     */
    fun showPanelDefault(
        show: Show,
        currentIndex: Int,
        viewModel: SearchViewModel,
        activity: MainActivity,
        isFullscreen: MutableState<Show?>,
        player: ExoPlayer,
        lifecycle: Lifecycle,
        dragLock: MutableIntState,
        hasDragLock: MutableState<Boolean>,
        playerViewBounds: MutableLongState,
        currentPosition: MutableLongState,
        duration: MutableLongState,
        lockState: MutableState<Boolean>,
        controlsVisible: MutableState<String>,
        showSpeedMenu: MutableState<String>,
        playbackSpeed: MutableFloatState,
        lockVisible: MutableState<Boolean>,
        edgeIconsVisible: MutableState<Boolean>,
        playbackIndex: MutableIntState,
    ) {
        skipEpisodes(
            show, currentIndex, viewModel, activity, isFullscreen, player, lifecycle, dragLock, hasDragLock,
            playerViewBounds, currentPosition, duration, lockState, controlsVisible, showSpeedMenu, playbackSpeed,
            lockVisible, edgeIconsVisible, playbackIndex, -1,
        )
    }

    fun readFlag(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * Passes both holders to incrementCounter unchanged.
     */
    fun triggerIncrement(state: MutableState<Boolean>, counter: MutableIntState) {
        incrementCounter(state, counter)
    }

    fun onPipClick(activity: MainActivity) {
        activity.enterPip()
    }

    fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Passes startPosition and episodeIndex to startPlayback along with the shared screen state,
     * in the order they arrive.
     */
    fun beginPlayback(
        player: ExoPlayer,
        lifecycle: Lifecycle,
        activity: MainActivity,
        viewModel: SearchViewModel,
        isFullscreen: MutableState<Show?>,
        dragLock: MutableIntState,
        hasDragLock: MutableState<Boolean>,
        playerViewBounds: MutableLongState,
        currentPosition: MutableLongState,
        duration: MutableLongState,
        lockState: MutableState<Boolean>,
        controlsVisible: MutableState<String>,
        showSpeedMenu: MutableState<String>,
        playbackSpeed: MutableFloatState,
        show: Show,
        episodeIndex: Int,
        startPosition: Long,
    ) {
        startPlayback(
            player, lifecycle, activity, viewModel, isFullscreen, dragLock, hasDragLock, playerViewBounds,
            currentPosition, duration, lockState, controlsVisible, showSpeedMenu, playbackSpeed, show, episodeIndex,
            startPosition,
        )
    }

    /**
     * Passes the player, the preview holder and the target position to resumeAtPosition unchanged.
     */
    fun onResumeAtPosition(player: ExoPlayer, previewPosition: MutableLongState, position: Long) {
        resumeAtPosition(player, previewPosition, position)
    }

    // Cycles the speed 1x -> 1.25x -> 1.5x -> 2x -> 1x.
    fun cycleSpeed(player: ExoPlayer, playbackSpeed: MutableFloatState) {
        // Reads the current speed back from the holder, so a value written elsewhere, for example
        // by a speed menu, is the starting point.
        val speed = getSpeed(playbackSpeed)
        // Each branch matches an exact float. Any speed outside the table, such as 0.75f or 3.0f,
        // falls to else and resets to 1.0f, and 2.0f also wraps to 1.0f.
        val next = when (speed) {
            1.0f -> 1.25f
            1.25f -> 1.5f
            1.5f -> 2.0f
            else -> 1.0f
        }
        // The new speed is stored before the player is updated.
        setFloatState(playbackSpeed, next)
        // The player gets the value read back from the holder rather than the local next, so the
        // player and the UI state report the same speed.
        player.setPlaybackSpeed(getSpeed(playbackSpeed))
    }

    fun readIndex(state: MutableIntState): Int {
        return state.intValue
    }

    /**
     * Unlike launchPanelOne, launchPanelTwo and showPanelDefault, this takes the step as a
     * parameter and forwards it as the last argument.
     */
    fun showPanel(
        show: Show,
        currentIndex: Int,
        viewModel: SearchViewModel,
        activity: MainActivity,
        isFullscreen: MutableState<Show?>,
        player: ExoPlayer,
        lifecycle: Lifecycle,
        dragLock: MutableIntState,
        hasDragLock: MutableState<Boolean>,
        playerViewBounds: MutableLongState,
        currentPosition: MutableLongState,
        duration: MutableLongState,
        lockState: MutableState<Boolean>,
        controlsVisible: MutableState<String>,
        showSpeedMenu: MutableState<String>,
        playbackSpeed: MutableFloatState,
        lockVisible: MutableState<Boolean>,
        edgeIconsVisible: MutableState<Boolean>,
        playbackIndex: MutableIntState,
        skip: Int,
    ) {
        skipEpisodes(
            show, currentIndex, viewModel, activity, isFullscreen, player, lifecycle, dragLock, hasDragLock,
            playerViewBounds, currentPosition, duration, lockState, controlsVisible, showSpeedMenu, playbackSpeed,
            lockVisible, edgeIconsVisible, playbackIndex, skip,
        )
    }

    /**
     * Goes through setFlagState with a fixed value of true.
     */
    fun enableFlag(state: MutableState<Boolean>) {
        setFlagState(state, true)
    }

    fun readTitle(state: MutableState<String>): String {
        return state.value
    }

    /**
     * Identical to onPlayPauseClick; both forward the same five arguments to togglePlayPause.
     */
    fun performTogglePlayPause(
        player: ExoPlayer,
        playingState: MutableState<String>,
        episodeIndex: MutableIntState,
        controlsState: MutableState<Boolean>,
        controlsCounter: MutableIntState,
    ) {
        togglePlayPause(player, playingState, episodeIndex, controlsState, controlsCounter)
    }

    /**
     * Passes the activity, the flag and the effect scope to createPlayerEffect and returns its
     * result unchanged.
     */
    fun onCreatePlayerEffect(
        activity: MainActivity,
        state: MutableState<Boolean>,
        effectScope: DisposableEffectScope,
    ): DisposableEffectResult {
        return createPlayerEffect(activity, state, effectScope)
    }

    fun launchPanelTwo(
        show: Show,
        currentIndex: Int,
        viewModel: SearchViewModel,
        activity: MainActivity,
        isFullscreen: MutableState<Show?>,
        player: ExoPlayer,
        lifecycle: Lifecycle,
        dragLock: MutableIntState,
        hasDragLock: MutableState<Boolean>,
        playerViewBounds: MutableLongState,
        currentPosition: MutableLongState,
        duration: MutableLongState,
        lockState: MutableState<Boolean>,
        controlsVisible: MutableState<String>,
        showSpeedMenu: MutableState<String>,
        playbackSpeed: MutableFloatState,
        lockVisible: MutableState<Boolean>,
        edgeIconsVisible: MutableState<Boolean>,
        playbackIndex: MutableIntState,
    ) {
        skipEpisodes(
            show, currentIndex, viewModel, activity, isFullscreen, player, lifecycle, dragLock, hasDragLock,
            playerViewBounds, currentPosition, duration, lockState, controlsVisible, showSpeedMenu, playbackSpeed,
            lockVisible, edgeIconsVisible, playbackIndex, 1,
        )
    }

    fun setTitle(state: MutableState<String>, value: String) {
        state.value = value
    }

    /**
     * Forwards the new text to onInputChanged instead of assigning it here.
     */
    fun onInput(state: MutableState<String>, value: String) {
        onInputChanged(state, value)
    }

    /**
     * showOverlay and hideOverlay both go through setBooleanValue and differ only in the value
     * written.
     */
    fun showOverlay(state: MutableState<Boolean>) {
        setBooleanValue(state, true)
    }

    fun readHasStarted(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * dismissControls and dismissOverlay both write false through setBooleanValue, so they have
     * the same effect on a given holder.
     */
    fun dismissControls(state: MutableState<Boolean>) {
        setBooleanValue(state, false)
    }

    fun writeHasStarted(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun noOp() {
    }

    fun readPlaying(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * Reads the flag and then writes its negation, so two calls in a row restore the original
     * value.
     */
    fun togglePlaying(state: MutableState<Boolean>) {
        setPlaying(state, !readPlaying(state))
    }

    fun setPlaying(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Passes the flag and the draw scope to drawIndicator unchanged.
     */
    fun onDrawIndicator(state: MutableState<Boolean>, drawScope: DrawScope) {
        drawIndicator(state, drawScope)
    }

    fun dismissOverlay(state: MutableState<Boolean>) {
        setBooleanValue(state, false)
    }

    fun setIndex(state: MutableIntState, value: Int) {
        state.intValue = value
    }

    /**
     * Adds one lazy list row per episode and hands every state holder to the row content.
     */
    fun buildEpisodeList(
        order: List<Int>,
        show: Show,
        viewModel: SearchViewModel,
        activity: MainActivity,
        player: ExoPlayer,
        seekPreview: MutableLongState,
        lifecycle: Lifecycle,
        details: MutableState<Show?>,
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
        listScope: LazyListScope,
    ) {
        // This value is combined with the episode list to compute each row's content type.
        val contentType = NullResultFunction
        // The count is order.size, so an empty list adds no rows. The key is null, so rows are
        // identified by position, and moving an episode in the list moves its row state with the
        // index, not with the episode. EpisodeListItem receives the row index and captures every
        // holder passed in.
        listScope.items(
            order.size,
            null,
            IndexMapper(contentType, order),
            EpisodeListItem(
                    order, show, viewModel, activity, player, seekPreview, lifecycle, details,
                    episodeIndex, prepared, position, duration, loading,
                    errorMessage, sourceInfo, speed, episodeListOpen,
                    controlsVisible, controlsTouch, currentIndex, titles,
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }

    /**
     * Runs once each time the surrounding DisposableEffect starts, and returns the object Compose
     * keeps until that effect is disposed.
     */
    fun setUpPlayerEffect(
        activity: MainActivity,
        lifecycle: Lifecycle,
        player: ExoPlayer,
        show: Show,
        episodeIndex: MutableIntState,
        fullscreenRequested: MutableState<Boolean>,
        zoomLandscape: MutableState<Boolean>,
        playerView: MutableState<SurfaceView?>,
        seekPreview: MutableLongState,
        playing: MutableState<Boolean>,
        prepared: MutableState<Boolean>,
        loading: MutableState<Boolean>,
        viewModel: SearchViewModel,
        details: MutableState<Show?>,
        sourceInfo: MutableState<String>,
        position: MutableLongState,
        duration: MutableLongState,
        errorMessage: MutableState<String>,
        speed: MutableFloatState,
        effectScope: DisposableEffectScope,
    ): DisposableEffectResult {
        // The provider is a lambda, so debugInfo reads the player and the state holders each time
        // the text is requested, not once during setup.
        activity.setDebugInfoProvider {
            debugInfo(
                player, show, activity, episodeIndex, fullscreenRequested, zoomLandscape, playerView, seekPreview,
            )
        }
        // A single listener is built with the buffering, error, duration and speed holders; this
        // exact instance is handed to PlayerEffectDisposal below.
        val listener = PlayerCallback(
            playing, prepared, loading, activity, player, viewModel, details, episodeIndex,
            sourceInfo, lifecycle, seekPreview, position, duration, errorMessage, speed,
        )
        // The observer forwards every event, and onLifecycleEvent ignores all of them except
        // ON_STOP.
        val observer = LifecycleEventObserver { owner, event ->
            onLifecycleEvent(player, activity, viewModel, details, episodeIndex, prepared, owner, event)
        }
        // Hands the observer to lifecycle.addObserver and the listener to player.addListener, then
        // passes both objects into the disposal.
        lifecycle.addObserver(observer)
        player.addListener(listener)
        // Returned as a DisposableEffectResult, so Compose disposes it when the effect leaves
        // composition or its keys change. It carries the observer, the listener and the inputs
        // that saveProgress needs.
        return PlayerEffectDisposal(
            activity, lifecycle, observer, player, listener, viewModel, details, episodeIndex, prepared,
        )
    }

    fun hideOverlay(state: MutableState<Boolean>) {
        setBooleanValue(state, false)
    }

    // Builds the text of the debug overlay.
    fun debugInfo(
        player: ExoPlayer,
        show: Show,
        activity: MainActivity,
        playbackIndex: MutableIntState,
        fullscreenState: MutableState<Boolean>,
        zoomState: MutableState<Boolean>,
        surfaceViewState: MutableState<SurfaceView?>,
        previewPosition: MutableLongState,
    ): String {
        // Every value is read at call time, so two calls can give different text during playback.
        val videoSize = player.videoSize
        val type = show.type
        val playing = player.isPlaying
        val index = getIntCount(playbackIndex)
        // These three calls can return null, and Kotlin templates print null as the word "null"
        // rather than failing.
        val frames = player.videoDecoderCounters?.renderedOutputBufferCount
        val audio = player.audioDecoderCounters?.renderedOutputBufferCount
        val dropped = player.videoDecoderCounters?.droppedBufferCount
        val width = videoSize.width
        val height = videoSize.height
        val position = player.currentPosition
        val state = player.playbackState
        val pip = activity.isInPip()
        val full = isFullscreen(fullscreenState)
        val zoom = readBooleanFlag(zoomState)
        // getSurfaceView is called once for the width and once for the height. With no SurfaceView
        // both are null, and the text reads "surface=nullxnull".
        val surfaceWidth = getSurfaceView(surfaceViewState)?.width
        val surfaceHeight = getSurfaceView(surfaceViewState)?.height
        val preview = getCurrentPosition(previewPosition)
        // The values are joined into one space-separated line, with the size written as width x
        // height, for example "resolution=1920x1080".
        return "type=$type playing=$playing index=$index frames=$frames audio=$audio dropped=$dropped" +
            " resolution=${width}x$height position=$position state=$state pip=$pip full=$full zoom=$zoom" +
            " surface=${surfaceWidth}x$surfaceHeight preview=$preview"
    }

    fun onResumePlayback(
        player: ExoPlayer,
        previewPosition: MutableLongState,
        playingState: MutableState<Boolean>,
        episodeIndex: MutableIntState,
        position: Long,
    ) {
        resumePlayback(player, previewPosition, playingState, episodeIndex, position)
    }

    fun emptyAction() {
    }

    fun onLifecycleEvent(
        player: ExoPlayer,
        activity: MainActivity,
        viewModel: SearchViewModel,
        showState: MutableState<Show?>,
        episodeIndex: MutableIntState,
        startedState: MutableState<Boolean>,
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // Only ON_STOP triggers work. Progress is saved first, while the player's values are still
        // readable, and player.pause() runs after the save.
        if (event == Lifecycle.Event.ON_STOP) {
            saveProgress(activity, player, viewModel, showState, episodeIndex, startedState)
            player.pause()
        }
    }

    /**
     * Builds the row of action buttons; the label list decides how many items the row has.
     */
    fun buildSpeedRow(
        show: Show,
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
        details: MutableState<Show?>,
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
        speedRowScope: LazyListScope,
    ) {
        // Live shows get three labels ("下一台", a 15-minute pause timer and "小窗"), while other shows
        // get four, starting with "下一集" and ending with "全屏", so the row has 3 or 4 items.
        val labels = if (show.isLive) {
            listOf("下一台", "15分钟后暂停", "小窗")
        } else {
            listOf("下一集", "15分钟后暂停", "小窗", "全屏")
        }
        val contentType = NullResultFunction
        // Like the episode list, items are keyed by position. ActionRowItem receives the labels
        // and the index, so each button's label comes from its place in the list.
        speedRowScope.items(
            labels.size,
            null,
            IndexMapper(contentType, labels),
            ActionRowItem(
                    labels, keyboard, show, episodes, viewModel, activity, player, seekPreview,
                    lifecycle, currentIndex, prefs, scope, back, searchQuery,
                    searchOpen, sleepDeadline, controlsVisible, controlsTouch,
                    details, episodeIndex, prepared, position, duration, loading,
                    errorMessage, sourceInfo, speed, episodeListOpen, zoomLandscape, fullscreenRequested,
            ) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }

    // Live shows keep no position or duration.
    fun saveProgress(
        activity: MainActivity,
        player: ExoPlayer,
        viewModel: SearchViewModel,
        showState: MutableState<Show?>,
        episodeIndex: MutableIntState,
        startedState: MutableState<Boolean>,
    ) {
        // With no current show, nothing is saved.
        val show = getSessionState(showState)
        if (show != null) {
            // getOrNull turns an out-of-range index, such as -1 or a value equal to the episode
            // count, into null, so the save is skipped instead of throwing.
            val episode = show.episodes.getOrNull(getIntCount(episodeIndex))
            // Saves only when the episode exists, the started flag is true and the activity is not
            // destroyed; if any check fails, the call has no effect.
            if (episode != null && readHasStarted(startedState) && !activity.isDestroyed) {
                // A negative reading is clamped to 0, so -5 is stored as 0.
                val position = if (show.isLive) 0L else player.currentPosition.coerceAtLeast(0L)
                // The fourth value is read from player.duration and clamped the same way, so for a
                // live show both numeric fields are stored as 0.
                viewModel.progressStore.save(
                    PlaybackProgress(
                        show,
                        episode.id,
                        position,
                        if (!show.isLive) player.duration.coerceAtLeast(0L) else 0L,
                    ),
                )
            }
        }
    }
}

/*
 * Builds the playback screen for one program: an ExoPlayer created inside the composition, a
 * portrait layout with title, seek bar and transport buttons, and a fullscreen layout with gesture
 * handling and overlaid controls. Watch keeps all screen state in remembered holders and passes
 * the holders themselves into helper functions such as setUpPlayerEffect, loadEpisode,
 * awaitResponseTimeout and handleTaps, which read and write them so that recomposition shows the
 * changes. Everything inside key(target.id) is thrown away and rebuilt when the target changes,
 * so the player, position and episode state start fresh for each program. Fullscreen request,
 * zoom, speed and sleep-timer state sit outside that block and carry over. Loading and preparing
 * are driven by effects keyed on retryKey, episodeIndex and loading, so bumping one of those
 * values is how a reload or episode switch is started.
 */
/**
 * Screen entry point. host supplies preferences and the picture-in-picture flag, lib supplies
 * history, channels and the sleep setting, and back is handed on to the navigation helpers rather
 * than being called directly here.
 */
@Composable
fun Watch(host: MainActivity, lib: Library, target: Program, back: () -> Unit) {
    // Only one of three inputs to the fullscreen value below. While the device is in landscape or
    // picture-in-picture, clearing this flag alone does not leave fullscreen.
    val fullscreenRequested = remember { mutableStateOf(false) }
    // The preferences object is remembered per host. The zoom choice is read from it once, and
    // togglePreference is given both the state and prefs when the user flips it.
    val prefs = remember(host) { host.getSharedPreferences("display", Context.MODE_PRIVATE) }
    val zoomLandscape = remember { mutableStateOf(prefs.getBoolean("zoomLandscape", false)) }
    // Remembered per target, so it restarts at 0 for each program. Incrementing it relaunches the
    // loadEpisode and awaitResponseTimeout effects, which is how a retry is started.
    val retryKey = remember(target) { mutableIntStateOf(0) }
    // Lives outside key(target.id), so a speed the user picks carries over to the next program. It
    // is passed into the load and prepare helpers.
    val speed = remember { mutableFloatStateOf(1.0f) }
    // Holds an absolute SystemClock.elapsedRealtime timestamp, with 0 meaning no timer. For
    // example, 30 minutes set at elapsedRealtime 1,000,000 gives 1,000,000 + 30 × 60,000 =
    // 2,800,000 ms. The 60000L literal keeps the product in Long arithmetic. The value is computed
    // once when Watch enters composition, not again per target.
    val sleepDeadline = remember {
        mutableLongStateOf(
            if (lib.sleepMinutes > 0) SystemClock.elapsedRealtime() + lib.sleepMinutes * 60000L else 0L
        )
    }
    // Written by runSleepTimer and shown in the header next to the countdown text. It stays 0
    // until that helper first updates it.
    val sleepMinutesLeft = remember { mutableIntStateOf(0) }
    val sleepDialogOpen = remember { mutableStateOf(false) }
    // Derived on every composition rather than stored. Picture-in-picture counts as fullscreen so
    // the video fills the small window without the portrait chrome.
    val fullscreen = fullscreenRequested.value || host.pipActive ||
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The saved zoom preference applies only in fullscreen outside picture-in-picture. The
    // preference itself is kept even while it is not applied.
    val zoom = zoomLandscape.value && fullscreen && !host.pipActive
    val searchOpen = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // A counter with no meaning beyond change. Every bump restarts the hideControlsLater effect
    // keyed on it, so each interaction pushes back the moment the controls hide.
    val controlsTouch = remember { mutableIntStateOf(0) }
    val episodeListOpen = remember { mutableStateOf(false) }
    // May be null when no keyboard controller is available. It is handed to the search helpers so
    // they can hide the keyboard.
    val keyboard = LocalSoftwareKeyboardController.current

    // Intercepts system back while this screen is composed. handleBackPress gets the search and
    // episode-list flags plus the fullscreen request so it can choose what to close before calling
    // back.
    BackHandler { handleBackPress(searchOpen, episodeListOpen, host, back, fullscreenRequested) }
    // Keyed on Unit, so it runs once for the life of Watch. createPlayerEffect is the last
    // expression of the effect, so it has to yield the effect's dispose result.
    DisposableEffect(Unit) { createPlayerEffect(host, fullscreenRequested, this) }

    // Player state is rebuilt whenever the target changes.
    key(target.id) {
        // Filled in by createVideoView when the AndroidView factory runs, and null before that.
        // This gives Light access to the view.
        val playerView = remember { mutableStateOf<SurfaceView?>(null) }
        val position = remember { mutableLongStateOf(0L) }
        val duration = remember { mutableLongStateOf(0L) }
        val fastForwarding = remember { mutableStateOf(false) }
        // Keyed on fullscreen, so switching layout resets it to -1. A value of -1 means no
        // drag-seek is in progress; any value ≥ 0 shows the seek panel and hides the fullscreen
        // controls.
        val seekPreview = remember(fullscreen) { mutableLongStateOf(-1L) }
        // The position where a drag began, also reset on a layout switch. The seek panel subtracts
        // it from seekPreview to show how far the drag has moved.
        val seekStart = remember(fullscreen) { mutableLongStateOf(0L) }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Looked up once per target as the first history entry for this program id. It is null for
        // a program never watched, and loadEpisode receives it either way.
        val historyEntry = remember { lib.history.firstOrNull { it.program.id == target.id } }
        // One ExoPlayer per target key. setAudioAttributes with true asks ExoPlayer to handle
        // audio focus itself.
        val player = remember {
            ExoPlayer.Builder(host).build().apply {
                setAudioAttributes(AudioAttributes.DEFAULT, true)
                setHandleAudioBecomingNoisy(true)
            }
        }
        val details = remember { mutableStateOf<Program?>(null) }
        // -1 means no episode is chosen yet. The next-episode button stays disabled and nowTitle
        // stays empty until a helper sets a real index.
        val episodeIndex = remember { mutableIntStateOf(-1) }
        // Starts true so the spinner shows at once. Because awaitResponseTimeout is keyed on it, a
        // change in loading also reruns that effect.
        val loading = remember { mutableStateOf(true) }
        // Empty means no error. Both the status text and the fullscreen controls treat a non-empty
        // value as a failed state.
        val errorMessage = remember { mutableStateOf("") }
        val playing = remember { mutableStateOf(false) }
        val controlsVisible = remember { mutableStateOf(true) }
        val sourceInfo = remember { mutableStateOf("") }
        val prepared = remember { mutableStateOf(false) }
        // Programs of type FUN open their episode sheet newest-first. The flag only affects the
        // list for non-live programs.
        val reverseOrder = remember { mutableStateOf(target.type == ProgramType.FUN) }
        // Empty until a helper stores the loaded program in details. Every later use of episodes
        // copes with an empty list through getOrNull, lastIndex or map.
        val episodes = details.value?.episodes ?: emptyList()

        // Runs once per player instance. setUpPlayerEffect's dispose result runs when this key
        // block leaves composition, either on a target change or when Watch is removed.
        DisposableEffect(player) {
            setUpPlayerEffect(
                host, lifecycle, player, target, episodeIndex, fullscreenRequested, zoomLandscape, playerView,
                seekPreview, playing, prepared, loading, lib, details, sourceInfo, position, duration,
                errorMessage, speed, this,
            )
        }
        // A change to retryKey cancels the running coroutine and starts loadEpisode again with the
        // same holders.
        LaunchedEffect(retryKey.intValue) {
            loadEpisode(
                target, lib, historyEntry, host, loading, errorMessage, retryKey, player, lifecycle, details,
                episodeIndex, prepared, seekPreview, position, duration, sourceInfo, speed,
            )
        }
        // Reruns on every flip of playing, so keepScreenOn sees each start and stop.
        LaunchedEffect(playing.value) {
            keepScreenOn(host, playing, player, lib, details, episodeIndex, prepared)
        }
        // Any of these keys changing cancels the current prepare and starts a new one. That covers
        // an episode switch, a retry, and loading being set or cleared by another helper.
        LaunchedEffect(episodeIndex.intValue, retryKey.intValue, loading.value) {
            awaitResponseTimeout(
                target, player, loading, episodeIndex, details, lifecycle, host, lib, prepared, seekPreview,
                position, duration, errorMessage, sourceInfo, speed,
            )
        }
        // Relaunched whenever the deadline changes, including when it is set to 0, so the old
        // countdown coroutine never outlives a new setting.
        LaunchedEffect(sleepDeadline.longValue) {
            runSleepTimer(player, host, sleepDeadline, sleepMinutesLeft)
        }
        // For live programs, this is the target's position in lib.channels, or -1 if it is not
        // found. Otherwise it is the episode index. The sheet's scroll position and the
        // previous/next helpers use it.
        val currentIndex = if (target.isLive) {
            lib.channels.indexOfFirst { it.id == target.id }
        } else {
            episodeIndex.intValue
        }
        // Relaunched when playback starts or stops or the episode changes, so pollProgress always
        // polls the current state into position and duration.
        LaunchedEffect(player, playing.value, episodeIndex.intValue) {
            pollProgress(player, position, duration, playing)
        }
        // Any touch, play-state change, layout switch or visibility change restarts the hide
        // countdown.
        LaunchedEffect(controlsTouch.intValue, playing.value, fullscreen, controlsVisible.value) {
            hideControlsLater(fullscreen, playing, controlsVisible)
        }
        // Runs on every layout switch so controls and the episode list start each mode in a known
        // state.
        LaunchedEffect(fullscreen) {
            resetOverlays(fullscreen, controlsVisible, episodeListOpen)
        }
        // For live programs, a fixed prefix is joined to the source. For others, it is the current
        // episode's title, or empty when the index is -1 or past the end of the list.
        val nowTitle = if (target.isLive) {
            "\u76f4\u64ad  \u00b7  " + target.source
        } else {
            episodes.getOrNull(episodeIndex.intValue)?.title ?: ""
        }

        // A black backdrop that stacks the main column under the episode sheet and search panel,
        // which are drawn later and so sit on top.
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            if (!fullscreen) {
                // The screen-on handling is only attached in the portrait layout, and it is given
                // the view and the current playing flag.
                Light(playerView.value, playing.value)
            }
            // Fullscreen video fills the screen. In portrait it is a full-width 16:9 box with the
            // details column below.
            val videoModifier = if (fullscreen) {
                Modifier.fillMaxSize()
            } else {
                Modifier.fillMaxWidth().aspectRatio(16f / 9f)
            }
            // Status-bar padding applies only in portrait, so fullscreen video can run under the
            // status bar.
            Column(Modifier.fillMaxSize().then(if (fullscreen) Modifier else Modifier.statusBarsPadding())) {
                if (!fullscreen) {
                    Row(
                        Modifier.fillMaxWidth().padding(start = 5.dp, end = 9.dp).height(58.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RoundIconButton(
                            Icons.Filled.ArrowBack,
                            "\u8fd4\u56de",
                            onClick = { dismissPlayer(host, back, fullscreenRequested) },
                        )
                        // Picked in priority order: error first, then live playing, then playing,
                        // then connecting, otherwise the idle resource string. For example, with
                        // loading and playing both true, the playing text wins.
                        val status = if (errorMessage.value.isNotEmpty()) {
                            "\u64ad\u653e\u4e2d\u65ad"
                        } else if (target.isLive && playing.value) {
                            "\u6b63\u5728\u76f4\u64ad"
                        } else if (playing.value) {
                            "\u6b63\u5728\u64ad\u653e"
                        } else if (loading.value) {
                            "\u8fde\u63a5\u4e2d"
                        } else {
                            stringResource(R.string.status_idle)
                        }
                        Label(status, 13, TextPrimary, true, Modifier.weight(1f))
                        // The countdown label appears only while a sleep deadline is set.
                        if (sleepDeadline.longValue > 0L) {
                            Label("${sleepMinutesLeft.intValue} \u5206\u949f\u540e\u6682\u505c", 12, Accent)
                        }
                        lib.Like(target)
                    }
                }
                Box(videoModifier, contentAlignment = Alignment.Center) {
                    // factory runs once for this AndroidView and stores the created view through
                    // createVideoView. update runs again whenever zoom changes, so toggling zoom
                    // re-applies it without rebuilding the view.
                    AndroidView(
                        factory = { context -> createVideoView(player, playerView, context) },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> applyResizeMode(zoom, view) },
                    )
                    // In picture-in-picture the gesture layer and all overlays are skipped,
                    // leaving only the video in the small window.
                    if (!host.pipActive) {
                        Box(
                            Modifier.fillMaxSize()
                                .pointerInput(target.id, fullscreen, episodeIndex.intValue) {
                                    dragToSeek(
                                        target, player, seekStart, seekPreview, position, controlsVisible,
                                        controlsTouch,
                                    )
                                }
                                .pointerInput(target.id, fullscreen, episodeIndex.intValue, speed.floatValue) {
                                    handleTaps(
                                        target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                        prepared, seekPreview, position, duration, loading, errorMessage,
                                        sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        fastForwarding, fullscreen, retryKey,
                                    )
                                }
                        )
                        // Centred over the video by the parent Box's contentAlignment.
                        if (loading.value) {
                            CircularProgressIndicator(
                                Modifier.size(29.dp),
                                color = Accent,
                                strokeWidth = 3.dp,
                            )
                        }
                        // A near-opaque panel covers the video. Its button bumps retryKey through
                        // incrementPlaybackIndex, which relaunches the load and prepare effects.
                        if (!errorMessage.value.isBlank()) {
                            Column(
                                Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.91f)),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Label(errorMessage.value, 14)
                                Spacer(Modifier.height(12.dp))
                                PillButton("\u91cd\u65b0\u64ad\u653e", true) { incrementPlaybackIndex(retryKey) }
                            }
                        }
                        // Shown while fastForwarding is true. handleTaps receives that holder and
                        // is the only place here that can change it.
                        if (fastForwarding.value) {
                            Label(
                                "2\u00d7  \u5feb\u8fdb",
                                14,
                                Accent,
                                true,
                                Modifier.align(Alignment.TopCenter)
                                    .padding(20.dp)
                                    .background(Color.Black.copy(alpha = 0.6f), CapsuleShape)
                                    .padding(9.dp),
                            )
                        }
                        // delta is the signed distance of the drag. For example, preview 95,000
                        // with start 60,000 gives +35,000 and the forward prefix; a negative delta
                        // picks the other prefix and shows its absolute value.
                        if (seekPreview.longValue >= 0L) {
                            val delta = seekPreview.longValue - seekStart.longValue
                            Column(
                                Modifier.background(Color.Black.copy(alpha = 0.81f), PanelShape)
                                    .padding(horizontal = 23.dp, vertical = 13.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Label(
                                    (if (delta >= 0L) "\u524d\u8fdb  " else "\u540e\u9000  ") + formatDuration(abs(delta)),
                                    14,
                                    Accent,
                                    true,
                                )
                                Spacer(Modifier.height(3.dp))
                                Label(
                                    formatDuration(seekPreview.longValue) + "  /  " + formatDuration(player.duration),
                                    19,
                                    TextPrimary,
                                    true,
                                )
                                Spacer(Modifier.height(10.dp))
                                Box(
                                    Modifier.width(174.dp)
                                        .height(3.dp)
                                        .background(TextPrimary.copy(alpha = 0.23f), CapsuleShape)
                                ) {
                                    // The fill fraction is seekPreview divided by player.duration,
                                    // with the divisor floored at 1 so zero never divides. The
                                    // result is clamped to 0..1; for example, 30,000 / 120,000
                                    // fills a quarter of the 174dp track.
                                    Box(
                                        Modifier.fillMaxHeight()
                                            .fillMaxWidth(
                                                (seekPreview.longValue.toFloat() / player.duration.coerceAtLeast(1L))
                                                    .coerceIn(0f, 1f)
                                            )
                                            .background(Accent, CapsuleShape)
                                    )
                                }
                            }
                        }
                        // Fullscreen controls stay up while paused or failed, unless a gesture is in progress.
                        if (fullscreen && (controlsVisible.value || !playing.value || errorMessage.value.isNotEmpty()) &&
                            !fastForwarding.value && seekPreview.longValue < 0L
                        ) {
                            // The fullscreen control layer: a top bar, a centred transport row
                            // between two weighted spacers, and a bottom seek bar or channel
                            // buttons. The three-stop gradient darkens the top and bottom behind
                            // them.
                            Column(
                                Modifier.fillMaxSize()
                                    .background(
                                        Brush.verticalGradient(
                                            listOf(
                                                Color.Black.copy(alpha = 0.7f),
                                                Color.Transparent,
                                                Color.Black.copy(alpha = 0.72f),
                                            )
                                        )
                                    )
                                    .displayCutoutPadding()
                                    .padding(horizontal = 15.dp, vertical = 8.dp)
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    RoundIconButton(
                                        Icons.Filled.ArrowBack,
                                        "\u9000\u51fa\u5168\u5c4f",
                                        onClick = { onPlayerBack(host, back, fullscreenRequested) },
                                    )
                                    // Shows the program title followed by the current episode or
                                    // live label, taking whatever width the source label and zoom
                                    // pill leave free.
                                    Label(target.title + "   " + nowTitle, 16, TextPrimary, true, Modifier.weight(1f))
                                    Label(sourceInfo.value, 13, Accent)
                                    Spacer(Modifier.width(14.dp))
                                    // The zoom pill toggles through togglePreference, which also
                                    // gets the control holders so the tap can keep the controls
                                    // visible.
                                    Row(
                                        Modifier.heightIn(min = 44.dp)
                                            .clip(CapsuleShape)
                                            .background(Color.Black.copy(alpha = 0.42f))
                                            .clickable { togglePreference(zoomLandscape, prefs, controlsVisible, controlsTouch) }
                                            .padding(horizontal = 13.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The icon is drawn from the current zoom choice, so it
                                        // changes with the label next to it.
                                        Canvas(Modifier.size(19.dp, 14.dp)) { drawIndicator(zoomLandscape, this) }
                                        Label(
                                            if (zoomLandscape.value) "\u539f\u6bd4\u4f8b" else "\u94fa\u6ee1\u5c4f\u5e55",
                                            14,
                                            TextPrimary,
                                            true,
                                            Modifier.padding(start = 8.dp),
                                        )
                                    }
                                }
                                Spacer(Modifier.weight(1f))
                                // Hidden on error. It is also hidden during the first load, but
                                // kept while re-loading once a duration is known.
                                if (errorMessage.value.isEmpty() && (!loading.value || duration.longValue > 0L)) {
                                    Row(
                                        Modifier.align(Alignment.CenterHorizontally),
                                        horizontalArrangement = Arrangement.spacedBy(40.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        if (!target.isLive) {
                                            JumpButton(false, true) {
                                                seekRelative(target, player, position, controlsVisible, controlsTouch, false)
                                            }
                                        }
                                        // A fixed 57dp spacer holds the middle slot in place of
                                        // the play button while loading.
                                        if (loading.value) {
                                            Spacer(Modifier.size(57.dp))
                                        } else {
                                            PlayOrb(playing.value) {
                                                togglePlayPause(
                                                    player, errorMessage, retryKey, controlsVisible, controlsTouch,
                                                )
                                            }
                                        }
                                        if (!target.isLive) {
                                            JumpButton(true, true) {
                                                seekRelative(
                                                    target, player, position, controlsVisible, controlsTouch, true,
                                                )
                                            }
                                        }
                                    }
                                }
                                Spacer(Modifier.weight(1f))
                                // On-demand programs with a known duration get a seek bar that
                                // follows the drag preview while one is active, and the playback
                                // position otherwise. Live programs get channel buttons. On-demand
                                // programs with no duration yet get neither.
                                if (!target.isLive && duration.longValue > 0L) {
                                    Timeline(
                                        if (seekPreview.longValue >= 0L) seekPreview.longValue else position.longValue,
                                        duration.longValue,
                                    ) { ms -> resumePlayback(player, position, controlsVisible, controlsTouch, ms) }
                                } else if (target.isLive) {
                                    Row(
                                        Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        PillButton(
                                            "\u4e0a\u4e00\u53f0",
                                            onClick = {
                                                showPanelDefault(
                                                    target, currentIndex, lib, host, details, player, lifecycle,
                                                    episodeIndex, prepared, seekPreview, position, duration, loading,
                                                    errorMessage, sourceInfo, speed, episodeListOpen, controlsVisible,
                                                    controlsTouch,
                                                )
                                            },
                                        )
                                        PillButton(
                                            "\u4e0b\u4e00\u53f0",
                                            onClick = {
                                                launchPanelTwo(
                                                    target, currentIndex, lib, host, details, player, lifecycle,
                                                    episodeIndex, prepared, seekPreview, position, duration, loading,
                                                    errorMessage, sourceInfo, speed, episodeListOpen, controlsVisible,
                                                    controlsTouch,
                                                )
                                            },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // In portrait, the details column takes all height left under the video and
                // scrolls when it overflows.
                if (!fullscreen) {
                    Column(
                        Modifier.weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 21.dp)
                    ) {
                        Spacer(Modifier.height(24.dp))
                        Label(target.title, 25, TextPrimary, true, maxLines = 2)
                        // Only non-empty parts are joined. For example, an empty nowTitle with
                        // source "A" shows just "A" with no separator.
                        Label(
                            listOf(nowTitle, sourceInfo.value).filter { it.length > 0 }.joinToString("    /    "),
                            13,
                            Accent,
                            modifier = Modifier.padding(top = 6.dp, bottom = 10.dp),
                        )
                        // The same preview-or-position rule as the fullscreen bar, but seeking
                        // goes through resumeAtPosition, which is not given the control holders.
                        if (!target.isLive && duration.longValue > 0L) {
                            Timeline(
                                if (seekPreview.longValue >= 0L) seekPreview.longValue else position.longValue,
                                duration.longValue,
                            ) { ms -> resumeAtPosition(player, position, ms) }
                        } else if (target.isLive) {
                            Row(
                                Modifier.fillMaxWidth().padding(vertical = 15.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // A static live marker: a dot, a faint line taking the remaining
                                // width, and a label.
                                Box(Modifier.size(7.dp).background(Accent, CircleShape))
                                Box(Modifier.weight(1f).height(1.dp).background(Accent.copy(alpha = 0.45f)))
                                Label("  LIVE", 11, Accent, true)
                            }
                        }
                        // Live programs get channel up/down in the skip slots. On-demand programs
                        // get back/forward skips around play/pause.
                        Row(
                            Modifier.fillMaxWidth().padding(vertical = 18.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            TextButton(onClick = { showOverlay(episodeListOpen) }) {
                                EpisodeListButtonContent(target)
                            }
                            if (target.isLive) {
                                RoundIconButton(
                                    Icons.Filled.KeyboardArrowUp,
                                    "\u4e0a\u4e00\u53f0",
                                    onClick = {
                                        updatePlayerStateBack(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                )
                            } else {
                                JumpButton(
                                    false,
                                    click = { seekRelative(target, player, position, controlsVisible, controlsTouch, false) },
                                )
                            }
                            // Exposes the play state to accessibility services through
                            // applyPlayPauseSemantics.
                            Box(Modifier.semantics { applyPlayPauseSemantics(playing, this) }) {
                                PlayOrb(playing.value) {
                                    togglePlayPause(player, errorMessage, retryKey, controlsVisible, controlsTouch)
                                }
                            }
                            if (target.isLive) {
                                RoundIconButton(
                                    Icons.Filled.KeyboardArrowDown,
                                    "\u4e0b\u4e00\u53f0",
                                    onClick = {
                                        updatePlayerStateForward(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                )
                            } else {
                                JumpButton(
                                    true,
                                    click = { seekRelative(target, player, position, controlsVisible, controlsTouch, true) },
                                )
                            }
                            TextButton(onClick = { onFullscreenClick(host, fullscreenRequested) }) {
                                asComposable<@Composable RowScope.() -> Unit>(WatchSingletons.INSTANCE.getFullscreenLambda())()
                            }
                        }
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The previous-episode button exists only for on-demand programs and
                            // is enabled only past the first episode.
                            if (!target.isLive) {
                                TextButton(
                                    onClick = {
                                        updatePlayerStateBack(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                    modifier = Modifier.weight(1f),
                                    enabled = episodeIndex.intValue > 0,
                                    contentPadding = PaddingValues(0.dp),
                                ) { (PrevEpisodeLabel(target, episodeIndex) as @Composable RowScope.() -> Unit)() }
                            }
                            TextButton(
                                onClick = { onPipClick(host) },
                                modifier = Modifier.weight(1f),
                                contentPadding = PaddingValues(0.dp),
                            ) { asComposable<@Composable RowScope.() -> Unit>(WatchSingletons.INSTANCE.getSmallWindowLambda())() }
                            if (!target.isLive) {
                                TextButton(
                                    onClick = { cycleSpeed(player, speed) },
                                    modifier = Modifier.weight(1f),
                                    contentPadding = PaddingValues(0.dp),
                                ) { (PageCountLabel(speed) as @Composable RowScope.() -> Unit)() }
                            }
                            TextButton(
                                onClick = { enableFlag(sleepDialogOpen) },
                                modifier = Modifier.weight(1f),
                                contentPadding = PaddingValues(0.dp),
                            ) { (TimerLabel(sleepDeadline) as @Composable RowScope.() -> Unit)() }
                            // Enabled only for an index in 0 until lastIndex. With 5 episodes
                            // (lastIndex 4), index 3 is enabled, while 4 and -1 are not. An empty
                            // list has lastIndex -1, so the button is never enabled there.
                            if (!target.isLive) {
                                TextButton(
                                    onClick = {
                                        updatePlayerStateForward(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                    modifier = Modifier.weight(1f),
                                    enabled = episodeIndex.intValue >= 0 && episodeIndex.intValue < episodes.lastIndex,
                                    contentPadding = PaddingValues(0.dp),
                                ) { (NextEpisodeLabel(target, episodes, episodeIndex) as @Composable RowScope.() -> Unit)() }
                            }
                        }
                        // Used as an expression over ProgramType, so this when must cover every
                        // type; adding a type will not compile until it gets a hint here.
                        val hint = when (target.type) {
                            ProgramType.TV -> "\u6362\u5230\u54ea\u4e2a\u9891\u9053\uff1f"
                            ProgramType.FUN -> "\u4e0b\u4e00\u671f\uff0c\u6216\u6362\u4e2a\u8282\u76ee\u2026"
                            ProgramType.SHOW -> "\u8df3\u5230\u7b2c\u51e0\u96c6\uff0c\u6216\u6362\u90e8\u7247\u2026"
                        }
                        SearchHint(hint, Modifier.padding(horizontal = 18.dp, vertical = 15.dp)) {
                            showOverlay(searchOpen)
                        }
                    }
                }
            }
            // The episode or channel sheet exists only in portrait. Tapping the dim scrim around
            // it closes it.
            if (episodeListOpen.value && !fullscreen) {
                Box(
                    Modifier.fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.48f))
                        .clickable { hideOverlay(episodeListOpen) }
                ) {
                    // Live programs list every channel in the library. Others list the loaded
                    // episodes, which may be empty.
                    val titles = if (target.isLive) {
                        lib.channels.map { it.title }
                    } else {
                        episodes.map { it.title }
                    }
                    // Display order of indices into titles, reversed for on-demand programs when
                    // reverseOrder is set. For example, 4 titles reversed give [3, 2, 1, 0].
                    val order = (
                        if (!target.isLive && reverseOrder.value) titles.indices.reversed() else titles.indices
                        ).toList()
                    Column(
                        Modifier.align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .fillMaxHeight(0.64f)
                            .clip(RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp))
                            .background(SheetColor)
                            .clickable { noOp() }
                            .navigationBarsPadding()
                            .padding(16.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Label(
                                if (target.isLive) "\u9891\u9053" else target.title,
                                18,
                                TextPrimary,
                                true,
                                Modifier.weight(1f),
                            )
                            if (!target.isLive) {
                                TextButton(onClick = { togglePlaying(reverseOrder) }) {
                                    (SortOrderLabel(reverseOrder) as @Composable RowScope.() -> Unit)()
                                }
                            }
                            RoundIconButton(
                                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                                "\u6536\u8d77",
                                onClick = { dismissOverlay(episodeListOpen) },
                            )
                        }
                        // rememberLazyListState uses its initial index only when created. Keying
                        // on the order flag makes a flip create a new state and scroll again from
                        // the new order.
                        key(reverseOrder.value) {
                            // Scrolls so the current item shows about third from the top. For
                            // example, with order 0..9 and currentIndex 6, indexOf gives 6 and the
                            // list starts at 4. With [3,2,1,0] and currentIndex 1, 2 − 2 gives 0.
                            // A missing item gives −1 − 2, which is floored to 0.
                            val listState = rememberLazyListState((order.indexOf(currentIndex) - 2).coerceAtLeast(0))
                            LazyColumn(state = listState) {
                                buildEpisodeListItem(
                                    order, target, lib, host, player, seekPreview, lifecycle, details, episodeIndex,
                                    prepared, position, duration, loading, errorMessage, sourceInfo, speed,
                                    episodeListOpen, controlsVisible, controlsTouch, currentIndex, titles, this,
                                )
                            }
                        }
                    }
                }
            }
            // The search panel exists only in portrait. The scrim closes it, and the panel takes
            // its own clicks so they do not close it.
            if (searchOpen.value && !fullscreen) {
                Box(
                    Modifier.fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.55f))
                        .clickable { dismissControls(searchOpen) }
                ) {
                    Column(
                        Modifier.align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .imePadding()
                            .navigationBarsPadding()
                            .background(SearchPanelColor)
                            .clickable { emptyAction() }
                    ) {
                        // A horizontal strip of results. buildSpeedRowItem gets every holder it may
                        // need to switch episode, switch channel, change settings or leave the
                        // screen.
                        LazyRow(
                            contentPadding = PaddingValues(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            buildSpeedRowItem(
                                target, keyboard, episodes, lib, host, player, seekPreview, lifecycle, currentIndex,
                                prefs, scope, back, searchQuery, searchOpen, sleepDeadline, controlsVisible,
                                controlsTouch, details, episodeIndex, prepared, position, duration, loading,
                                errorMessage, sourceInfo, speed, episodeListOpen, zoomLandscape, fullscreenRequested, this,
                            )
                        }
                        // Three callbacks in order: text change, submit, and close. Submit passes
                        // the same holders as the result strip, so typing and picking a result can
                        // act in the same ways.
                        SearchField(
                            searchQuery.value,
                            { text -> onInputChanged(searchQuery, text) },
                            {
                                CommandFunctionRef(
                                    keyboard, target, episodes, host, player, scope, searchQuery, searchOpen,
                                    sleepDeadline, controlsVisible, controlsTouch, lib, details, lifecycle,
                                    episodeIndex, prepared, seekPreview, position, duration, loading, errorMessage,
                                    sourceInfo, speed, episodeListOpen, currentIndex, prefs, zoomLandscape,
                                    fullscreenRequested, back,
                                )(searchQuery.value)
                            },
                            { resetFlag(searchOpen) },
                        )
                    }
                }
            }
        }
        // Shown outside the video Box but still inside the per-target key. Dismissing it through
        // the scrim or through the confirm button closes it via sleepDialogOpen.
        if (sleepDialogOpen.value) {
            AlertDialog(
                onDismissRequest = { SleepTimerSheet.dismissSheet(sleepDialogOpen) },
                confirmButton = { (SleepTimerSheet(sleepDialogOpen) as @Composable () -> Unit)() },
                title = { asComposable<@Composable () -> Unit>(WatchSingletons.INSTANCE.getPauseLambda())() },
                text = { (SleepTimerSheetContent(sleepDeadline, sleepDialogOpen) as @Composable () -> Unit)() },
            )
        }
    }
}
