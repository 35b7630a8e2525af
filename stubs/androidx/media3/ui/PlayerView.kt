// Stands in for media3's PlayerView: a FrameLayout holding the SurfaceView that the video would be
// drawn on, with the player, controller and resize-mode settings the code uses.
package androidx.media3.ui

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer

class PlayerView(context: Context) : FrameLayout(context) {
    private val surface = SurfaceView(context).also { addView(it) }
    private var resizeMode = 0
    private var player: ExoPlayer? = null
    private var useController = true

    fun setPlayer(player: ExoPlayer?) { this.player = player }

    fun setUseController(use: Boolean) { useController = use }

    fun getVideoSurfaceView(): View = surface

    fun getResizeMode(): Int = resizeMode

    fun setResizeMode(mode: Int) { resizeMode = mode }
}
