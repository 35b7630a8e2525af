/*
 * Hosts the whole Compose UI, which onCreate starts from RootScreen, and offers the screens a few
 * window services: short toasts, a landscape lock for fullscreen, and picture-in-picture at 16:9.
 * pipActive is Compose state that only the activity writes, from the system's picture-in-picture
 * callback, so any composable reading it recomposes when the mode changes.
 */
package cn.yangzaizai.wokan

import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.player.RootScreen

class MainActivity : ComponentActivity() {
    var pipActive by mutableStateOf(false)
        private set

    private var debugInfoProvider: () -> String = { "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { RootScreen(this) }
    }

    fun showMessage(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun setFullscreen(on: Boolean) {
        // On requests sensor landscape, so either landscape side follows how the device is held.
        // Off hands the choice back to the system as unspecified rather than forcing portrait.
        requestedOrientation = if (on) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun isInPip(): Boolean = pipActive

    fun enterPip() {
        enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
    }

    fun setDebugInfoProvider(provider: () -> String) {
        debugInfoProvider = provider
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        pipActive = isInPictureInPictureMode
    }
}
