// Stands in for androidx.activity.compose's setContent and BackHandler. setContent composes into an
// ImageComposeScene kept on the activity, with the activity as LocalContext and lifecycle owner and
// its configuration as LocalConfiguration; effects run on the main looper. BackHandler registers
// with the activity's back dispatch.
package androidx.activity.compose

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

private object MainLooperDispatcher : CoroutineDispatcher() {
    private val handler = Handler(Looper.getMainLooper())

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    scene?.close()
    val metrics = resources.displayMetrics
    scene = ImageComposeScene(
        metrics.widthPixels,
        metrics.heightPixels,
        Density(metrics.density),
        MainLooperDispatcher,
    ) {
        CompositionLocalProvider(
            LocalContext provides this,
            LocalLifecycleOwner provides this,
            LocalConfiguration provides resources.configuration,
        ) { content() }
    }
}

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val activity = LocalContext.current as ComponentActivity
    val currentOnBack = rememberUpdatedState(onBack)
    val callback = remember { OnBackPressedCallback(enabled) { currentOnBack.value() } }
    callback.isEnabled = enabled
    DisposableEffect(activity, callback) {
        activity.backCallbacks += callback
        onDispose { activity.backCallbacks -= callback }
    }
}
