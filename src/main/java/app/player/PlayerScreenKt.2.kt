/*
 * Builds the playback screen for one program: an ExoPlayer created inside the composition, a
 * portrait layout with title, seek bar and transport buttons, and a fullscreen layout with gesture
 * handling and overlaid controls. Watch keeps all screen state in remembered holders and passes
 * the holders themselves into helper functions such as bindPlayer, loadProgram, prepareEpisode and
 * handleTaps, which read and write them so that recomposition shows the changes. Everything inside
 * key(target.id) is thrown away and rebuilt when the target changes, so the player, position and
 * episode state start fresh for each program. Fullscreen request, zoom, speed and sleep-timer
 * state sit outside that block and carry over. Loading and preparing are driven by effects keyed
 * on retryKey, episodeIndex and loading, so bumping one of those values is how a reload or episode
 * switch is started.
 */
package app.player

import android.content.Context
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
import androidx.compose.runtime.Composable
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
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import cn.yangzaizai.wokan.MainActivity
import cn.yangzaizai.wokan.R
import kotlin.math.abs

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
    // toggleZoom is given both the state and prefs when the user flips it.
    val prefs = remember(host) { host.getSharedPreferences("display", Context.MODE_PRIVATE) }
    val zoomLandscape = remember { mutableStateOf(prefs.getBoolean("zoomLandscape", false)) }
    // Remembered per target, so it restarts at 0 for each program. Incrementing it relaunches the
    // loadProgram and prepareEpisode effects, which is how a retry is started.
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
    // A counter with no meaning beyond change. Every bump restarts the autoHideControls effect
    // keyed on it, so each interaction pushes back the moment the controls hide.
    val controlsTouch = remember { mutableIntStateOf(0) }
    val episodeListOpen = remember { mutableStateOf(false) }
    // May be null when no keyboard controller is available. It is handed to the search helpers so
    // they can hide the keyboard.
    val keyboard = LocalSoftwareKeyboardController.current

    // Intercepts system back while this screen is composed. handleBack gets the search and
    // episode-list flags plus the fullscreen request so it can choose what to close before calling
    // back.
    BackHandler { handleBack(searchOpen, episodeListOpen, host, back, fullscreenRequested) }
    // Keyed on Unit, so it runs once for the life of Watch. followOrientation is the last
    // expression of the effect, so it has to yield the effect's dispose result.
    DisposableEffect(Unit) { followOrientation(host, fullscreenRequested) }

    // Player state is rebuilt whenever the target changes.
    key(target.id) {
        // Filled in by createPlayerView when the AndroidView factory runs, and null before that.
        // This gives KeepScreenOn access to the view.
        val playerView = remember { mutableStateOf<PlayerView?>(null) }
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
        // a program never watched, and loadProgram receives it either way.
        val historyEntry = remember { lib.history.firstOrNull { it.program.id == target.id } }
        // One ExoPlayer per target key. setAudioAttributes with true asks ExoPlayer to handle
        // audio focus itself.
        val player = remember {
            ExoPlayer.Builder(host).build().apply {
                setAudioAttributes(AudioAttributes.DEFAULT, true)
                c(true)
            }
        }
        val details = remember { mutableStateOf<Program?>(null) }
        // -1 means no episode is chosen yet. The next-episode button stays disabled and nowTitle
        // stays empty until a helper sets a real index.
        val episodeIndex = remember { mutableIntStateOf(-1) }
        // Starts true so the spinner shows at once. Because prepareEpisode is keyed on it, a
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

        // Runs once per player instance. bindPlayer's dispose result runs when this key block
        // leaves composition, either on a target change or when Watch is removed.
        DisposableEffect(player) {
            bindPlayer(
                host, lifecycle, player, target, episodeIndex, fullscreenRequested, zoomLandscape, playerView,
                seekPreview, playing, prepared, loading, lib, details, sourceInfo, position, duration,
                errorMessage, speed,
            )
        }
        // A change to retryKey cancels the running coroutine and starts loadProgram again with the
        // same holders.
        LaunchedEffect(retryKey.intValue) {
            loadProgram(
                target, lib, historyEntry, host, loading, errorMessage, retryKey, player, lifecycle, details,
                episodeIndex, prepared, seekPreview, position, duration, sourceInfo, speed,
            )
        }
        // Reruns on every flip of playing, so syncPlaying sees each start and stop.
        LaunchedEffect(playing.value) {
            syncPlaying(host, playing, player, lib, details, episodeIndex, prepared)
        }
        // Any of these keys changing cancels the current prepare and starts a new one. That covers
        // an episode switch, a retry, and loading being set or cleared by another helper.
        LaunchedEffect(episodeIndex.intValue, retryKey.intValue, loading.value) {
            prepareEpisode(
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
        // Relaunched when playback starts or stops or the episode changes, so trackProgress always
        // polls the current state into position and duration.
        LaunchedEffect(player, playing.value, episodeIndex.intValue) {
            trackProgress(player, position, duration, playing)
        }
        // Any touch, play-state change, layout switch or visibility change restarts the hide
        // countdown.
        LaunchedEffect(controlsTouch.intValue, playing.value, fullscreen, controlsVisible.value) {
            autoHideControls(fullscreen, playing, controlsVisible)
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
                KeepScreenOn(playerView.value, playing.value)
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
                            onClick = { leaveWatch(host, back, fullscreenRequested) },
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
                        FavoriteButton(lib, target)
                    }
                }
                Box(videoModifier, contentAlignment = Alignment.Center) {
                    // factory runs once for this AndroidView and stores the created view through
                    // createPlayerView. update runs again whenever zoom changes, so toggling zoom
                    // re-applies it without rebuilding the view.
                    AndroidView(
                        factory = { context -> createPlayerView(player, playerView, context) },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> applyZoom(zoom, view) },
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
                        // retryPlayback, which relaunches the load and prepare effects.
                        if (!errorMessage.value.isBlank()) {
                            Column(
                                Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.91f)),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Label(errorMessage.value, 14)
                                Spacer(Modifier.height(12.dp))
                                PillButton("\u91cd\u65b0\u64ad\u653e", true) { retryPlayback(retryKey) }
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
                                    (if (delta >= 0L) "\u524d\u8fdb  " else "\u540e\u9000  ") + formatTime(abs(delta)),
                                    14,
                                    Accent,
                                    true,
                                )
                                Spacer(Modifier.height(3.dp))
                                Label(
                                    formatTime(seekPreview.longValue) + "  /  " + formatTime(player.a0()),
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
                                    // The fill fraction is seekPreview divided by player.a0(),
                                    // with the divisor floored at 1 so zero never divides. The
                                    // result is clamped to 0..1; for example, 30,000 / 120,000
                                    // fills a quarter of the 174dp track.
                                    Box(
                                        Modifier.fillMaxHeight()
                                            .fillMaxWidth(
                                                (seekPreview.longValue.toFloat() / player.a0().coerceAtLeast(1L))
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
                                        onClick = { exitFullscreen(host, back, fullscreenRequested) },
                                    )
                                    // Shows the program title followed by the current episode or
                                    // live label, taking whatever width the source label and zoom
                                    // pill leave free.
                                    Label(target.title + "   " + nowTitle, 16, TextPrimary, true, Modifier.weight(1f))
                                    Label(sourceInfo.value, 13, Accent)
                                    Spacer(Modifier.width(14.dp))
                                    // The zoom pill toggles through toggleZoom, which also gets
                                    // the control holders so the tap can keep the controls
                                    // visible.
                                    Row(
                                        Modifier.heightIn(min = 44.dp)
                                            .clip(CapsuleShape)
                                            .background(Color.Black.copy(alpha = 0.42f))
                                            .clickable { toggleZoom(zoomLandscape, prefs, controlsVisible, controlsTouch) }
                                            .padding(horizontal = 13.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The icon is drawn from the current zoom choice, so it
                                        // changes with the label next to it.
                                        Canvas(Modifier.size(19.dp, 14.dp)) { drawZoomIcon(zoomLandscape) }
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
                                            SkipButton(false, true) {
                                                skipBackFullscreen(target, player, position, controlsVisible, controlsTouch)
                                            }
                                        }
                                        // A fixed 57dp spacer holds the middle slot in place of
                                        // the play button while loading.
                                        if (loading.value) {
                                            Spacer(Modifier.size(57.dp))
                                        } else {
                                            PlayPauseButton(playing.value) {
                                                togglePlayFullscreen(
                                                    player, errorMessage, retryKey, controlsVisible, controlsTouch,
                                                )
                                            }
                                        }
                                        if (!target.isLive) {
                                            SkipButton(true, true) {
                                                skipForwardFullscreen(
                                                    target, player, position, controlsVisible, controlsTouch,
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
                                    SeekBar(
                                        if (seekPreview.longValue >= 0L) seekPreview.longValue else position.longValue,
                                        duration.longValue,
                                    ) { ms -> seekFullscreen(player, position, controlsVisible, controlsTouch, ms) }
                                } else if (target.isLive) {
                                    Row(
                                        Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.Top,
                                    ) {
                                        PillButton(
                                            "\u4e0a\u4e00\u53f0",
                                            onClick = {
                                                previousChannelFullscreen(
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
                                                nextChannelFullscreen(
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
                        // goes through seekFromBar, which is not given the control holders.
                        if (!target.isLive && duration.longValue > 0L) {
                            SeekBar(
                                if (seekPreview.longValue >= 0L) seekPreview.longValue else position.longValue,
                                duration.longValue,
                            ) { ms -> seekFromBar(player, position, ms) }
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
                            TextButton(onClick = { openEpisodeList(episodeListOpen) }) {
                                EpisodeListButtonContent(target)
                            }
                            if (target.isLive) {
                                RoundIconButton(
                                    Icons.Filled.KeyboardArrowUp,
                                    "\u4e0a\u4e00\u53f0",
                                    onClick = {
                                        previousChannel(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                )
                            } else {
                                SkipButton(
                                    false,
                                    onClick = { skipBack(target, player, position, controlsVisible, controlsTouch) },
                                )
                            }
                            // Exposes the play state to accessibility services through
                            // describePlayState.
                            Box(Modifier.semantics { describePlayState(playing) }) {
                                PlayPauseButton(playing.value) {
                                    togglePlay(player, errorMessage, retryKey, controlsVisible, controlsTouch)
                                }
                            }
                            if (target.isLive) {
                                RoundIconButton(
                                    Icons.Filled.KeyboardArrowDown,
                                    "\u4e0b\u4e00\u53f0",
                                    onClick = {
                                        nextChannel(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                )
                            } else {
                                SkipButton(
                                    true,
                                    onClick = { skipForward(target, player, position, controlsVisible, controlsTouch) },
                                )
                            }
                            TextButton(onClick = { toggleFullscreen(host, fullscreenRequested) }) {
                                FullscreenButtonContent()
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
                                        previousEpisode(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                    modifier = Modifier.weight(1f),
                                    enabled = episodeIndex.intValue > 0,
                                    contentPadding = PaddingValues(0.dp),
                                ) { PreviousEpisodeContent(target, episodeIndex) }
                            }
                            TextButton(
                                onClick = { openPip(host) },
                                modifier = Modifier.weight(1f),
                                contentPadding = PaddingValues(0.dp),
                            ) { PipButtonContent() }
                            if (!target.isLive) {
                                TextButton(
                                    onClick = { cycleSpeed(player, speed) },
                                    modifier = Modifier.weight(1f),
                                    contentPadding = PaddingValues(0.dp),
                                ) { SpeedButtonContent(speed) }
                            }
                            TextButton(
                                onClick = { openSleepDialog(sleepDialogOpen) },
                                modifier = Modifier.weight(1f),
                                contentPadding = PaddingValues(0.dp),
                            ) { SleepButtonContent(sleepDeadline) }
                            // Enabled only for an index in 0 until lastIndex. With 5 episodes
                            // (lastIndex 4), index 3 is enabled, while 4 and -1 are not. An empty
                            // list has lastIndex -1, so the button is never enabled there.
                            if (!target.isLive) {
                                TextButton(
                                    onClick = {
                                        nextEpisode(
                                            target, currentIndex, lib, host, details, player, lifecycle, episodeIndex,
                                            prepared, seekPreview, position, duration, loading, errorMessage,
                                            sourceInfo, speed, episodeListOpen, controlsVisible, controlsTouch,
                                        )
                                    },
                                    modifier = Modifier.weight(1f),
                                    enabled = episodeIndex.intValue >= 0 && episodeIndex.intValue < episodes.lastIndex,
                                    contentPadding = PaddingValues(0.dp),
                                ) { NextEpisodeContent(target, episodes, episodeIndex) }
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
                            openSearch(searchOpen)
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
                        .clickable { closeEpisodeList(episodeListOpen) }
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
                            .clickable { ignoreClick() }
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
                                TextButton(onClick = { toggleOrder(reverseOrder) }) {
                                    OrderButtonContent(reverseOrder)
                                }
                            }
                            RoundIconButton(
                                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                                "\u6536\u8d77",
                                onClick = { collapseEpisodeList(episodeListOpen) },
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
                                episodeItems(
                                    order, target, lib, host, player, seekPreview, lifecycle, details, episodeIndex,
                                    prepared, position, duration, loading, errorMessage, sourceInfo, speed,
                                    episodeListOpen, controlsVisible, controlsTouch, currentIndex, titles,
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
                        .clickable { closeSearch(searchOpen) }
                ) {
                    Column(
                        Modifier.align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .imePadding()
                            .navigationBarsPadding()
                            .background(SearchPanelColor)
                            .clickable { ignorePanelClick() }
                    ) {
                        // A horizontal strip of results. searchResults gets every holder it may
                        // need to switch episode, switch channel, change settings or leave the
                        // screen.
                        LazyRow(
                            contentPadding = PaddingValues(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            searchResults(
                                target, keyboard, episodes, lib, host, player, seekPreview, lifecycle, currentIndex,
                                prefs, scope, back, searchQuery, searchOpen, sleepDeadline, controlsVisible,
                                controlsTouch, details, episodeIndex, prepared, position, duration, loading,
                                errorMessage, sourceInfo, speed, episodeListOpen, zoomLandscape, fullscreenRequested,
                            )
                        }
                        // Three callbacks in order: text change, submit, and close. Submit passes
                        // the same holders as the result strip, so typing and picking a result can
                        // act in the same ways.
                        SearchField(
                            searchQuery.value,
                            { text -> setSearchQuery(searchQuery, text) },
                            {
                                submitSearch(
                                    keyboard, target, episodes, host, player, scope, searchQuery, searchOpen,
                                    sleepDeadline, controlsVisible, controlsTouch, lib, details, lifecycle,
                                    episodeIndex, prepared, seekPreview, position, duration, loading, errorMessage,
                                    sourceInfo, speed, episodeListOpen, currentIndex, prefs, zoomLandscape,
                                    fullscreenRequested, back,
                                )
                            },
                            { closeSearchField(searchOpen) },
                        )
                    }
                }
            }
        }
        // Shown outside the video Box but still inside the per-target key. Dismissing it through
        // the scrim or through the confirm button closes it via sleepDialogOpen.
        if (sleepDialogOpen.value) {
            AlertDialog(
                onDismissRequest = { dismissSleepDialog(sleepDialogOpen) },
                confirmButton = { SleepDialogConfirm(sleepDialogOpen) },
                title = { SleepDialogTitle() },
                text = { SleepDialogText(sleepDeadline, sleepDialogOpen) },
            )
        }
    }
}
