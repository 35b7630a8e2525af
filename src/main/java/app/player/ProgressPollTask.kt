/*
 * Copies the player's position and duration into state holders every 450 ms while playing.
 */
package app.player

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.pollProgress(player: ExoPlayer, position: MutableLongState, duration: MutableLongState, playing: MutableState<Boolean>) {
    // A do-while, so one sample is taken even when not playing; negative values are clamped to 0.
    do {
        position.updateLongState(player.currentPosition.coerceAtLeast(0))
        duration.updatePosition(player.duration.coerceAtLeast(0))
        delay(450)
    } while (playing.isPlayingFlag())
}
