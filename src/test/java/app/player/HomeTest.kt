/*
 * The home screen from MainActivity with the VOD stand-in: both hosts' programmes mixed, channels
 * after them, the next page, a failing host, and the rules parseVodItem rests on.
 */
package app.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class HomeTest {
    @After
    fun hostsBack() {
        System.clearProperty("vod.failing.0")
        System.clearProperty("vod.failing.1")
    }

    @Test
    fun listsBothHostsMixedThenChannels() {
        val app = App()
        app.await("both hosts") { app.shows("山海情长") && app.shows("北岸迷踪") && app.shows("城市漫游") }
        val texts = app.texts()
        // SHOW and FUN interleave, a channel joins at index 1, and the other channels follow.
        val order = listOf("山海情长", "周末大厨", "雾城疑案", "一路向南", "CCTV1", "古道长歌", "北岸迷踪", "城市漫游", "CCTV13")
            .map { texts.lastIndexOf(it) }
        assertEquals(order.sorted(), order)
        // Records that parseVodItem drops never reach the screen.
        assertFalse(app.shows("十分钟爱情") || app.shows("旧链接剧") || app.shows("坏编号剧"))
    }

    @Test
    fun nearTheEndOfThePagerTheNextPageArrives() {
        val app = App()
        // Each row is a title, a remark and a heart; the pager pages follow the rows. Once both
        // hosts' first pages are in, the last variety show, 开心农场, is the third page from the end.
        fun rows() = app.texts().let { texts -> texts.indices.filter { texts[it] == "收藏" }.map { texts[it - 2] } }
        app.await("the first pages") { rows().let { it.size > 3 && it.indexOf("开心农场") == it.size - 3 } }
        assertFalse(app.shows("欢乐周末"))
        val rows = rows()
        val pager = app.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(rows.indexOf("开心农场"))
        app.await("the second page of variety") { app.shows("欢乐周末") && app.shows("爆笑训练营") }
    }

    @Test
    fun oneFailingHostLeavesTheOtherAndOnlyBothSetTheMessage() {
        System.setProperty("vod.failing.1", "true")
        val one = App()
        one.await("the first host") { one.shows("山海情长") }
        one.idle(1000)
        assertFalse(one.shows("北岸迷踪"))
        assertFalse(one.shows("暂时取不到新节目"))
        System.setProperty("vod.failing.0", "true")
        val both = App()
        both.await("the message") { both.shows("暂时取不到新节目，请检查网络后重试") }
    }

    private fun record(type: String, id: String, urls: String) = JSONObject()
        .put("type_name", type).put("vod_name", "片").put("vod_id", id).put("vod_play_url", urls)

    @Test
    fun parseVodItemDropsAndPicksTheLongestLine() {
        val ok = "第1集\$https://a/1.m3u8#第2集\$https://a/2.m3u8"
        assertNull(parseVodItem(record("短剧", "1", ok), 0))
        assertNull(parseVodItem(record("纪录片", "1", ok), 0))
        assertNull(parseVodItem(record("国产剧", "x1", ok), 0))
        assertNull(parseVodItem(record("国产剧", "1", "第1集\$http://a/1.m3u8"), 0))
        assertEquals(ShowCategory.FUN, parseVodItem(record("大陆综艺", "1", ok), 0)!!.kind)
        val show = parseVodItem(record("国产剧", "7", "第1集\$https://b/1.m3u8\$\$\$$ok#坏\$https://a/x.mp4"), 1)!!
        assertEquals(listOf("https://a/1.m3u8", "https://a/2.m3u8"), show.episodes.map { it.link })
    }
}
