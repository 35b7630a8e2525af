/*
 * The rows and effect results that the watch helpers hand to Compose: one row of the episode or
 * channel sheet, one button of the action strip under the search panel, and the results that undo
 * what the player and orientation effects set up. The rows are compiled-form composable lambdas,
 * each running its source-form body in the composer it is given.
 */
package app.player

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerScreenKt.saveProgress
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.CoroutineScope

/** Row i shows titles[order[i]], marked when it is the one playing; a tap switches to it. */
class EpisodeListItem(
    val order: List<Int>, val show: Show, val lib: SearchViewModel, val host: MainActivity, val player: ExoPlayer,
    val seekPreview: MutableLongState, val lifecycle: Lifecycle, val details: MutableState<Show?>,
    val episodeIndex: MutableIntState, val prepared: MutableState<Boolean>, val position: MutableLongState,
    val duration: MutableLongState, val loading: MutableState<Boolean>, val errorMessage: MutableState<String>,
    val sourceInfo: MutableState<String>, val speed: MutableFloatState, val episodeListOpen: MutableState<Boolean>,
    val controlsVisible: MutableState<Boolean>, val controlsTouch: MutableIntState, val currentIndex: Int,
    val titles: List<String>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, i: Int, composer: Composer, changed: Int) {
        val index = order[i]
        val body: @Composable () -> Unit = {
            val current = index == currentIndex
            Label(
                titles[index], 15, if (current) Accent else TextPrimary, current,
                Modifier.fillMaxWidth()
                    .background(if (current) Accent.copy(alpha = 0.12f) else Color.Transparent, PanelShape)
                    .clickable {
                        playItemAt(
                            show, lib, host, details, player, lifecycle, episodeIndex, prepared, seekPreview, position,
                            duration, loading, errorMessage, sourceInfo, speed, episodeListOpen, controlsVisible,
                            controlsTouch, index,
                        )
                    }
                    .padding(horizontal = 12.dp, vertical = 13.dp),
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 1)
    }
}

/** One button of the action strip: its label runs as a typed command. */
class ActionRowItem(
    val labels: List<String>, val keyboard: SoftwareKeyboardController?, val show: Show, val episodes: List<Episode>,
    val lib: SearchViewModel, val host: MainActivity, val player: ExoPlayer, val seekPreview: MutableLongState,
    val lifecycle: Lifecycle, val currentIndex: Int, val prefs: SharedPreferences, val scope: CoroutineScope,
    val back: BackCallback, val searchQuery: MutableState<String>, val searchOpen: MutableState<Boolean>,
    val sleepDeadline: MutableLongState, val controlsVisible: MutableState<Boolean>, val controlsTouch: MutableIntState,
    val details: MutableState<Show?>, val episodeIndex: MutableIntState, val prepared: MutableState<Boolean>,
    val position: MutableLongState, val duration: MutableLongState, val loading: MutableState<Boolean>,
    val errorMessage: MutableState<String>, val sourceInfo: MutableState<String>, val speed: MutableFloatState,
    val episodeListOpen: MutableState<Boolean>, val zoomLandscape: MutableState<Boolean>,
    val fullscreenRequested: MutableState<Boolean>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, i: Int, composer: Composer, changed: Int) {
        val label = labels[i]
        val body: @Composable () -> Unit = {
            PillButton(
                label,
                onClick = WatchReloadAction(
                    label, keyboard, show, episodes, host, player, this.scope, searchQuery, searchOpen, sleepDeadline,
                    controlsVisible, controlsTouch, lib, details, lifecycle, episodeIndex, prepared, seekPreview,
                    position, duration, loading, errorMessage, sourceInfo, speed, episodeListOpen, currentIndex, prefs,
                    zoomLandscape, fullscreenRequested, back,
                ),
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 1)
    }
}

/** Undoes setUpPlayerEffect: observer and listener removed, the progress saved. */
class PlayerEffectDisposal(
    val activity: MainActivity, val lifecycle: Lifecycle, val observer: LifecycleEventObserver, val player: ExoPlayer,
    val listener: PlayerCallback, val viewModel: SearchViewModel, val currentShow: MutableState<Show?>,
    val playbackIndex: MutableIntState, val hasStartedPlayback: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        player.removeListener(listener)
        saveProgress(activity, player, viewModel, currentShow, playbackIndex, hasStartedPlayback)
    }
}

/** Leaving the watch screen while fullscreen was asked for gives the orientation back. */
class PlayerEffectResult(val activity: MainActivity, val state: MutableState<*>) : DisposableEffectResult {
    override fun dispose() {
        if (state.value == true) activity.setFullscreen(false)
    }
}

/** The label of the button that opens the episode or channel sheet. */
@Composable
fun EpisodeListButtonContent(target: Program) {
    Label(if (target.isLive) "频道" else "选集", 13, TextPrimary)
}

/** Each layout starts with the controls shown and the episode sheet closed. */
@Suppress("UNUSED_PARAMETER")
fun resetOverlays(fullscreen: Boolean, controlsVisible: MutableState<Boolean>, episodeListOpen: MutableState<Boolean>) {
    controlsVisible.value = true
    episodeListOpen.value = false
}

/** A horizontal drag previews a position, a full width being five minutes; the seek happens on release. */
suspend fun PointerInputScope.dragToSeek(
    target: Program, player: ExoPlayer, seekStart: MutableLongState, seekPreview: MutableLongState,
    position: MutableLongState, controlsVisible: MutableState<Boolean>, controlsTouch: MutableIntState,
) {
    if (target.isLive) return
    detectHorizontalDragGestures(
        onDragStart = {
            seekStart.longValue = position.longValue
            seekPreview.longValue = position.longValue
        },
        onDragEnd = {
            resumePlayback(player, position, controlsVisible, controlsTouch, seekPreview.longValue)
            seekPreview.longValue = -1L
        },
        onDragCancel = { seekPreview.longValue = -1L },
    ) { _, dx ->
        seekPreview.longValue = (seekPreview.longValue + (dx / size.width * 300_000f).toLong())
            .coerceIn(0L, player.duration.coerceAtLeast(0L))
    }
}

/**
 * A tap shows or hides the controls. A double tap on the left or right third jumps back or
 * forward (the previous or next channel when live), and in the middle plays or pauses. Holding
 * plays on-demand programs at double speed until release.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun PointerInputScope.handleTaps(
    target: Program, currentIndex: Int, lib: SearchViewModel, host: MainActivity, details: MutableState<Show?>,
    player: ExoPlayer, lifecycle: Lifecycle, episodeIndex: MutableIntState, prepared: MutableState<Boolean>,
    seekPreview: MutableLongState, position: MutableLongState, duration: MutableLongState,
    loading: MutableState<Boolean>, errorMessage: MutableState<String>, sourceInfo: MutableState<String>,
    speed: MutableFloatState, episodeListOpen: MutableState<Boolean>, controlsVisible: MutableState<Boolean>,
    controlsTouch: MutableIntState, fastForwarding: MutableState<Boolean>, fullscreen: Boolean,
    retryKey: MutableIntState,
) {
    detectTapGestures(
        onTap = { if (controlsVisible.value) controlsVisible.value = false else incrementCounter(controlsVisible, controlsTouch) },
        onDoubleTap = { offset ->
            val side = offset.x / size.width
            when {
                side in (1f / 3f)..(2f / 3f) -> togglePlayPause(player, errorMessage, retryKey, controlsVisible, controlsTouch)
                target.isLive && side < 0.5f -> updatePlayerStateBack(
                    target, currentIndex, lib, host, details, player, lifecycle, episodeIndex, prepared, seekPreview,
                    position, duration, loading, errorMessage, sourceInfo, speed, episodeListOpen, controlsVisible,
                    controlsTouch,
                )
                target.isLive -> updatePlayerStateForward(
                    target, currentIndex, lib, host, details, player, lifecycle, episodeIndex, prepared, seekPreview,
                    position, duration, loading, errorMessage, sourceInfo, speed, episodeListOpen, controlsVisible,
                    controlsTouch,
                )
                else -> seekRelative(target, player, position, controlsVisible, controlsTouch, side > 0.5f)
            }
        },
        onLongPress = {
            if (!target.isLive) {
                fastForwarding.value = true
                player.setPlaybackSpeed(2f)
            }
        },
        onPress = {
            tryAwaitRelease()
            if (fastForwarding.value) {
                fastForwarding.value = false
                player.setPlaybackSpeed(speed.floatValue)
            }
        },
    )
}
