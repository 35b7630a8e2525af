/*
 * A no-argument callback that fixes one command string at construction. When run, it passes that
 * string to handleCommandInput together with the captured keyboard controller, player, coroutine
 * scope, preferences, exit callback and many state holders. It makes the same call as
 * CommandFunctionRef, except that the command comes from this object rather than from the caller.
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
import kotlinx.coroutines.CoroutineScope

class WatchReloadAction(
    val command: String,
    val keyboardController: SoftwareKeyboardController?,
    val show: Program,
    val playlist: List<Episode>,
    val activity: MainActivity,
    val player: ExoPlayer,
    val scope: CoroutineScope,
    val inputText: MutableState<String>,
    val isFullscreen: MutableState<Boolean>,
    val positionState: MutableLongState,
    val playingState: MutableState<Boolean>,
    val indexState: MutableIntState,
    val viewModel: Library,
    val loadingState: MutableState<Show?>,
    val lifecycle: Lifecycle,
    val tabIndexState: MutableIntState,
    val messageState: MutableState<Boolean>,
    val seekState: MutableLongState,
    val durationState: MutableLongState,
    val resumeState: MutableLongState,
    val sortState: MutableState<Boolean>,
    val searchState: MutableState<String>,
    val shelfState: MutableState<String>,
    val speedState: MutableFloatState,
    val overlayState: MutableState<Boolean>,
    val tabIndex: Int,
    val preferences: SharedPreferences,
    val sleepState: MutableState<Boolean>,
    val commandState: MutableState<Boolean>,
    val onExit: Function0<Unit>,
) : Function0<Unit> {
    /**
     * command is the first field but goes last in the call; the other values follow field order
     * from keyboardController to onExit. keyboardController may be null and is passed through as
     * it is. tabIndex is a plain Int captured at construction, while the state holders are shared
     * objects, so writes made to them after construction are visible to handleCommandInput.
     */
    override fun invoke() {
        handleCommandInput(
            keyboardController,
            show,
            playlist,
            activity,
            player,
            scope,
            inputText,
            isFullscreen,
            positionState,
            playingState,
            indexState,
            viewModel,
            loadingState,
            lifecycle,
            tabIndexState,
            messageState,
            seekState,
            durationState,
            resumeState,
            sortState,
            searchState,
            shelfState,
            speedState,
            overlayState,
            tabIndex,
            preferences,
            sleepState,
            commandState,
            onExit,
            command
        )
    }
}
