/*
 * Clears the controls flag after 2.8 s when auto-hide is on, playback is running and the controls
 * are visible.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.hideControlsLater(autoHide: Boolean, playing: MutableState<Boolean>, controlsVisible: MutableState<Boolean>) {
    if (autoHide && playing.isPlayingFlag() && controlsVisible.isControlsVisible()) {
        // The conditions are not rechecked after the delay.
        delay(2_800)
        controlsVisible.setSeekFlag(false)
    }
}
