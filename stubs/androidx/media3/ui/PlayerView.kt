// Stands in for media3's PlayerView: a FrameLayout holding the SurfaceView that the video would be
// drawn on, with the player, controller and resize-mode settings the code uses.
package androidx.media3.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer

class PlayerView(context: Context) : FrameLayout(context) {
    private val surface = VideoSurface(context).also { addView(it) }
    private var resizeMode = 0
    private var player: ExoPlayer? = null
    private var useController = true

    fun setPlayer(player: ExoPlayer?) { this.player = player }

    fun setUseController(use: Boolean) { useController = use }

    fun getVideoSurfaceView(): View = surface

    fun getResizeMode(): Int = resizeMode

    fun setResizeMode(mode: Int) { resizeMode = mode }
}

/** The video surface: nothing decodes into it, so it keeps a plain surface of its own. */
private class VideoSurface(context: Context) : SurfaceView(context) {
    private val own = Surface(SurfaceTexture(0))
    private val ownHolder = object : SurfaceHolder by super.getHolder() {
        override fun getSurface(): Surface = own
    }

    override fun getHolder(): SurfaceHolder = ownHolder
}
