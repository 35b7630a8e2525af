/*
 * The watch screen from a programme picked on the home screen, with the VOD stand-in: play, jump,
 * next episode, back, resume, the fallback line and the end of an episode.
 */
package app.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class WatchTest {
    @After
    fun hostsBack() = System.clearProperty("vod.failing.0").let { }

    @Test
    fun playJumpNextAndBack() {
        val app = App().openFirstShow()
        app.click("快进 15 秒")
        app.await("the jump") { app.shows("00:15") }
        app.click("下一集")
        app.await("episode 2") { app.shows("第2集") && app.shows("正在播放") }
        app.click("返回")
        app.await("home") { app.shows("此刻") }
    }

    @Test
    fun reopeningResumesFromTheSavedPosition() {
        val app = App().openFirstShow()
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)
        app.await("the position") { app.shows("00:40") }
        app.click("返回")
        app.await("home with the history") { app.shows("第1集  ·  00:40") }
        app.click("山海情长") { app.shows("选集") }
        app.await("the resumed position") { app.shows("正在播放") && app.shows("00:40") }
    }

    @Test
    fun aBrokenFirstLineFallsBackToTheNext() {
        // CCTV1's first line is on the first host, which fails; only the second line can play.
        System.setProperty("vod.failing.0", "true")
        val app = App()
        app.await("the channels") { app.shows("CCTV1") && app.shows("北岸迷踪") }
        app.click("CCTV1") { app.shows("选集") || app.shows("频道") }
        app.await("the second line") { app.shows("正在直播") }
    }

    @Test
    fun theFullscreenWordIsDrawnInPortrait() {
        val app = App().openFirstShow()
        val word = app.nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "全屏" } == true }
        val layout = mutableListOf<TextLayoutResult>()
        word.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        assertTrue(layout.single().layoutInput.style.color.alpha > 0f)
    }

    @Test
    fun nextChannelPlaysItsOwnLine() {
        val app = App()
        app.await("the channels") { app.shows("CCTV5") }
        app.click("CCTV5") { app.shows("下一台") }
        app.await("CCTV5 live") { app.shows("正在直播") }
        app.click("下一台") { app.shows("CCTV13") }
        app.await("CCTV13 live") { app.shows("正在直播") }
        // CCTV-6's only line fails, so the switch shows the failure instead of the old stream.
        app.click("下一台") { app.shows("CCTV-6") }
        app.await("the failure") { app.shows("播放中断") }
    }

    @Test
    fun theEndOfAnEpisodeStartsTheNext() {
        val app = App().openFirstShow()
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES)
        app.await("episode 2") { app.shows("第2集") && app.shows("正在播放") }
    }
}
