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
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import w3.I_2
import z0.q1_2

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
        playbackIndex: MutableIntState,
        fullscreenState: MutableState<Boolean>,
        zoomState: MutableState<Boolean>,
        surfaceViewState: MutableState<SurfaceView?>,
        previewPosition: MutableLongState,
        isBuffering: MutableState<Boolean>,
        hasStartedPlayback: MutableState<Boolean>,
        hasError: MutableState<Boolean>,
        viewModel: SearchViewModel,
        currentShow: MutableState<Show?>,
        autoNext: MutableState<String>,
        bufferedPosition: MutableLongState,
        duration: MutableLongState,
        isEnded: MutableState<String>,
        playbackSpeed: MutableFloatState,
        effectScope: DisposableEffectScope,
    ): DisposableEffectResult {
        // Returns the result of setUpPlayerEffect unchanged, so Compose disposes whatever that
        // function registered.
        return setUpPlayerEffect(
            activity, lifecycle, player, show, playbackIndex, fullscreenState, zoomState, surfaceViewState,
            previewPosition, isBuffering, hasStartedPlayback, hasError, viewModel, currentShow, autoNext,
            bufferedPosition, duration, isEnded, playbackSpeed, effectScope,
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
     * showOverlay and hideOverlay both go through setBooleanState2 and differ only in the value
     * written.
     */
    fun showOverlay(state: MutableState<Boolean>) {
        setBooleanState2(state, true)
    }

    fun readHasStarted(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * dismissControls and dismissOverlay both write false through setBooleanState3, so they have
     * the same effect on a given holder.
     */
    fun dismissControls(state: MutableState<Boolean>) {
        setBooleanState3(state, false)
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
        setBooleanState3(state, false)
    }

    fun setIndex(state: MutableIntState, value: Int) {
        state.intValue = value
    }

    /**
     * Adds one lazy list row per episode and hands every state holder to the row content.
     */
    fun buildEpisodeList(
        episodes: List<Int>,
        show: Show,
        viewModel: SearchViewModel,
        activity: MainActivity,
        player: ExoPlayer,
        playerViewBounds: MutableLongState,
        dragStateRef: Lifecycle,
        currentIndex: MutableState<Show?>,
        currentEpisodeIndex: MutableIntState,
        sessionOpenMillis: MutableState<Boolean>,
        bufferedPositionMs: MutableLongState,
        currentPosition: MutableLongState,
        nextSkipArmed: MutableState<Boolean>,
        sessionHadStableMetadata: MutableState<String>,
        isLoading: MutableState<String>,
        playbackSpeedState: MutableFloatState,
        pendingPlayWhenReadyMs: MutableState<Boolean>,
        lockVisibilityState: MutableState<Boolean>,
        playbackIndex: MutableIntState,
        gestureDelta: Int,
        episodeTitles: List<String>,
        listScope: LazyListScope,
    ) {
        // This value is combined with the episode list to compute each row's content type.
        val contentType = NullResultFunction
        // The count is episodes.size, so an empty list adds no rows. The key is null, so rows are
        // identified by position, and moving an episode in the list moves its row state with the
        // index, not with the episode. EpisodeListItem receives the row index and captures every
        // holder passed in.
        listScope.items(
            episodes.size,
            null,
            IndexMapper(contentType, episodes),
            composableLambdaInstance(
                -632812321,
                true,
                EpisodeListItem(
                    episodes, show, viewModel, activity, player, playerViewBounds, dragStateRef, currentIndex,
                    currentEpisodeIndex, sessionOpenMillis, bufferedPositionMs, currentPosition, nextSkipArmed,
                    sessionHadStableMetadata, isLoading, playbackSpeedState, pendingPlayWhenReadyMs,
                    lockVisibilityState, playbackIndex, gestureDelta, episodeTitles,
                ),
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
        playbackIndex: MutableIntState,
        fullscreenState: MutableState<Boolean>,
        zoomState: MutableState<Boolean>,
        surfaceViewState: MutableState<SurfaceView?>,
        previewPosition: MutableLongState,
        isBuffering: MutableState<Boolean>,
        hasStartedPlayback: MutableState<Boolean>,
        hasError: MutableState<Boolean>,
        viewModel: SearchViewModel,
        currentShow: MutableState<Show?>,
        autoNext: MutableState<String>,
        bufferedPosition: MutableLongState,
        duration: MutableLongState,
        isEnded: MutableState<String>,
        playbackSpeed: MutableFloatState,
        effectScope: DisposableEffectScope,
    ): DisposableEffectResult {
        // The provider is a lambda, so debugInfo reads the player and the state holders each time
        // the text is requested, not once during setup.
        activity.setDebugInfoProvider {
            debugInfo(
                player, show, activity, playbackIndex, fullscreenState, zoomState, surfaceViewState, previewPosition,
            )
        }
        // A single listener is built with the buffering, error, duration and speed holders; this
        // exact instance is handed to PlayerEffectDisposal below.
        val listener = PlayerCallback(
            isBuffering, hasStartedPlayback, hasError, activity, player, viewModel, currentShow, playbackIndex,
            autoNext, lifecycle, previewPosition, bufferedPosition, duration, isEnded, playbackSpeed,
        )
        // The observer forwards every event, and onLifecycleEvent ignores all of them except
        // ON_STOP.
        val observer = LifecycleEventObserver { owner, event ->
            onLifecycleEvent(player, activity, viewModel, currentShow, playbackIndex, hasStartedPlayback, owner, event)
        }
        // Hands the observer to lifecycle.a and the listener to player.Q, then passes both objects
        // into the disposal.
        lifecycle.addObserver(observer)
        player.Q(listener)
        // Returned as a DisposableEffectResult, so Compose disposes it when the effect leaves
        // composition or its keys change. It carries the observer, the listener and the inputs
        // that saveProgress needs.
        return PlayerEffectDisposal(
            activity, lifecycle, observer, player, listener, viewModel, currentShow, playbackIndex, hasStartedPlayback,
        )
    }

    fun hideOverlay(state: MutableState<Boolean>) {
        setBooleanState2(state, false)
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
        val playing = player.F()
        val index = getIntCount(playbackIndex)
        // These three calls can return null, and Kotlin templates print null as the word "null"
        // rather than failing.
        val frames = player.b()?.e
        val audio = player.d()?.e
        val dropped = player.b()?.g
        val width = videoSize.width
        val height = videoSize.height
        val position = player.o0()
        val state = player.B()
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
        // readable, and player.l() runs after the save.
        if (event == Lifecycle.Event.ON_STOP) {
            saveProgress(activity, player, viewModel, showState, episodeIndex, startedState)
            player.l()
        }
    }

    /**
     * Builds the row of action buttons; the label list decides how many items the row has.
     */
    fun buildSpeedRow(
        show: Show,
        colors: q1_2,
        recommendations: List<Episode>,
        viewModel: SearchViewModel,
        activity: MainActivity,
        player: ExoPlayer,
        playerViewBounds: MutableLongState,
        dragStateRef: Lifecycle,
        gestureDelta: Int,
        speedPrefs: SharedPreferences,
        scope: I_2,
        onVideoStateChanged: () -> Unit,
        showSpeedMenu: MutableState<String>,
        episodesSheetVisible: MutableState<Boolean>,
        nextEpisodeIndex: MutableLongState,
        isFullscreenFlag: MutableState<Boolean>,
        playbackIndexState: MutableIntState,
        superResolutionFlag: MutableState<Show?>,
        dragLock: MutableIntState,
        hasDragLock: MutableState<Boolean>,
        pipRequested: MutableLongState,
        sessionOpenMillis: MutableLongState,
        nextSkipArmed: MutableState<Boolean>,
        dplayerFlag: MutableState<String>,
        autoNextFlag: MutableState<String>,
        skipStepHolder: MutableFloatState,
        pipActive: MutableState<Boolean>,
        controlsVisible: MutableState<Boolean>,
        resizeMode: MutableState<Boolean>,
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
            composableLambdaInstance(
                -632812321,
                true,
                ActionRowItem(
                    labels, colors, show, recommendations, viewModel, activity, player, playerViewBounds,
                    dragStateRef, gestureDelta, speedPrefs, scope, onVideoStateChanged, showSpeedMenu,
                    episodesSheetVisible, nextEpisodeIndex, isFullscreenFlag, playbackIndexState,
                    superResolutionFlag, dragLock, hasDragLock, pipRequested, sessionOpenMillis, nextSkipArmed,
                    dplayerFlag, autoNextFlag, skipStepHolder, pipActive, controlsVisible, resizeMode,
                ),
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
                val position = if (show.isLive) 0L else player.o0().coerceAtLeast(0L)
                // The fourth value is read from player.a0() and clamped the same way, so for a
                // live show both numeric fields are stored as 0.
                viewModel.progressStore.save(
                    PlaybackProgress(
                        show,
                        episode.id,
                        position,
                        if (!show.isLive) player.a0().coerceAtLeast(0L) else 0L,
                    ),
                )
            }
        }
    }
}
