/*
 * A one-argument function object that takes a command string and forwards it, together with 29
 * captured values, to handleCommandInput. Because it extends FunctionReferenceImpl, it carries a
 * name and a JVM signature for the referenced function as well as being callable.
 * WatchReloadAction makes the identical call with a command fixed in advance; here each caller
 * supplies its own.
 */
package app.player

import android.content.SharedPreferences
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import cn.yangzaizai.wokan.MainActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

// Reference to the local command function of Watch, bound to its captured state
class CommandFunctionRef(
    val keyboard: SoftwareKeyboardController?,
    val show: Program,
    val episodes: List<Episode>,
    val activity: MainActivity,
    val player: ExoPlayer,
    val scope: CoroutineScope,
    val searchQuery: MutableState<String>,
    val searchOpen: MutableState<Boolean>,
    val sleepDeadline: MutableLongState,
    val controlsVisible: MutableState<Boolean>,
    val controlsTouch: MutableIntState,
    val viewModel: Library,
    val details: MutableState<Show?>,
    val lifecycle: Lifecycle,
    val episodeIndex: MutableIntState,
    val prepared: MutableState<Boolean>,
    val seekPreview: MutableLongState,
    val position: MutableLongState,
    val duration: MutableLongState,
    val loading: MutableState<Boolean>,
    val errorMessage: MutableState<String>,
    val sourceInfo: MutableState<String>,
    val speed: MutableFloatState,
    val episodeListOpen: MutableState<Boolean>,
    val currentIndex: Int,
    val prefs: SharedPreferences,
    val zoomLandscape: MutableState<Boolean>,
    val fullscreenRequested: MutableState<Boolean>,
    val back: Function0<Unit>,
) : FunctionReferenceImpl(
    1,
    Intrinsics.Kotlin::class.java,
    "command",
    "Watch\$command(Landroidx/compose/ui/platform/SoftwareKeyboardController;Lcn/sample/wokan/Program;Ljava/util/List;Lcn/sample/wokan/MainActivity;Landroidx/media3/exoplayer/ExoPlayer;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableIntState;Lcn/sample/wokan/Library;Landroidx/compose/runtime/MutableState;Landroidx/lifecycle/Lifecycle;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableLongState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableFloatState;Landroidx/compose/runtime/MutableState;ILandroid/content/SharedPreferences;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlin/jvm/functions/Function0;Ljava/lang/String;)V",
    0
), Function1<String, Any?> {
    // The arity 1 given to FunctionReferenceImpl matches this single String parameter. The
    // signature string lists the same 30 parameter types in the order used below, with String last
    // and a void return. Adding, removing or reordering a parameter of this call needs the same
    // change in that string so it keeps describing the call.
    override fun invoke(command: String) {
        // Captured values keep constructor order and the per-call command is appended last.
        // currentIndex is a plain Int copied at construction. The state holders are shared references,
        // so later writes to them are seen by each call.
        handleCommandInput(
            keyboard,
            show,
            episodes,
            activity,
            player,
            scope,
            searchQuery,
            searchOpen,
            sleepDeadline,
            controlsVisible,
            controlsTouch,
            viewModel,
            details,
            lifecycle,
            episodeIndex,
            prepared,
            seekPreview,
            position,
            duration,
            loading,
            errorMessage,
            sourceInfo,
            speed,
            episodeListOpen,
            currentIndex,
            prefs,
            zoomLandscape,
            fullscreenRequested,
            back,
            command
        )
    }
}
