/*
 * The start command: launches MainActivity with the VOD stand-in, lets the first load finish and
 * saves the screen as target/screen.png.
 */
package app.player

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = App()
        app.await("the first programmes") { app.shows("收藏") }
        app.idle(1500)
        app.png("target/screen.png")
        println("Screen saved to target/screen.png: ${app.texts().take(40)}")
    }
}
