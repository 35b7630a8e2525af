/*
 * Typed commands, the sleep timer, speed, fullscreen and zoom on the watch screen, then the phrase
 * rules of handleCommand.
 */
package app.player

import android.content.Context
import android.content.pm.ActivityInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Robolectric runs these tests on a 360 by 1200 dp screen, which is taller than wide, so the watch
 * screen starts in portrait and the landscape request checked below is a change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class CommandTest {
    @Test
    fun anEpisodeNumberAndASeekPhrase() {
        val app = App().openFirstShow()
        app.enter("跳到第几集，或换部片…", "第3集")
        app.await("episode 3") { app.shows("第3集") && app.shows("正在播放") }
        app.enter("跳到第几集，或换部片…", "快进")
        // The seek phrase starts from 00:00, so reaching 00:15 shows a jump of 15 seconds.
        app.await("the jump") { app.shows("00:15") }
    }

    @Test
    fun theSleepTimerPausesWhenItRunsOut() {
        val app = App().openFirstShow()
        app.enter("跳到第几集，或换部片…", "1分钟后暂停")
        app.await("the countdown") { app.shows("1 分钟后暂停") }
        // Advancing the main looper clock by 61 seconds passes the one-minute timer with a second
        // to spare, so its pause has already run when the next check starts.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        app.await("the pause") { app.shows("准备播放") }
        assertEquals("定时已到，播放已暂停", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speedFullscreenAndZoom() {
        val app = App().openFirstShow()
        app.click("1.0×")
        // One click moves the speed one step, from 1.0× to 1.25×.
        app.await("the speed") { app.shows("1.25×") }
        app.click("全屏")
        app.await("fullscreen") { app.shows("退出全屏") }
        // Fullscreen has to request sensor landscape, not only relabel its button.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, app.activity.requestedOrientation)
        app.click("铺满屏幕")
        app.await("zoom") { app.shows("原比例") }
        // The preference defaults to false here, so true proves the zoom choice was written to the
        // "display" store.
        assertTrue(app.activity.getSharedPreferences("display", Context.MODE_PRIVATE).getBoolean("zoomLandscape", false))
    }

    @Test
    fun phraseRules() {
        val app = App().openFirstShow()
        // Minutes are clamped to 1..240, and 关闭定时 clears the timer.
        app.enter("跳到第几集，或换部片…", "定时999分钟")
        // 999 is clamped down to 240.
        app.await("the longest timer") { app.shows("240 分钟后暂停") }
        app.enter("跳到第几集，或换部片…", "0分钟")
        // 0 is clamped up to 1.
        app.await("the shortest timer") { app.shows("1 分钟后暂停") }
        app.enter("跳到第几集，或换部片…", "关闭定时")
        // The check drops the number, so it passes only when no countdown of any length is left on
        // the screen.
        app.await("no timer") { !app.shows("分钟后暂停") }
        // A missing episode only says so; pause and play act on the player.
        app.enter("跳到第几集，或换部片…", "第99集")
        app.await("the message") { ShadowToast.getTextOfLatestToast() == "暂时没有这一集" }
        app.enter("跳到第几集，或换部片…", "暂停")
        app.await("the pause") { app.shows("准备播放") }
        app.enter("跳到第几集，或换部片…", "继续")
        app.await("playing again") { app.shows("正在播放") }
        // Previous from the first episode asks for index -1, which is refused.
        app.enter("跳到第几集，或换部片…", "上一集")
        app.await("the refusal") { ShadowToast.getTextOfLatestToast() == "已到最后" }
    }
}
