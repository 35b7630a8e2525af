/*
 * The home screen from MainActivity with the VOD stand-in: both hosts' programmes mixed, channels
 * after them, the next pages, result lists, back, a failing host, and the rules parseVodItem
 * rests on.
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

/**
 * The screen is 4000 dp tall, far taller than in the other tests, so more of the home list is laid
 * out at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class HomeTest {
    /**
     * System properties last for the whole JVM, so both failing flags are cleared after each test;
     * otherwise a host switched off in one test would stay off in the next.
     */
    @After
    fun hostsBack() {
        System.clearProperty("vod.failing.0")
        System.clearProperty("vod.failing.1")
    }

    @Test
    fun listsBothHostsMixedThenChannels() {
        val app = App()
        // SHOW and FUN interleave, a channel joins at index 1, and the other channels follow.
        val titles = listOf("山海情长", "周末大厨", "雾城疑案", "一路向南", "CCTV1", "古道长歌", "北岸迷踪", "城市漫游", "CCTV13")
        // The test waits until all nine titles are present, so no lastIndexOf below can return -1.
        app.await("both hosts") { titles.all(app::shows) }
        val texts = app.texts()
        val order = titles.map { texts.lastIndexOf(it) }
        // The indices equal their sorted copy only if they rise. For example, 雾城疑案 placed before
        // 周末大厨 would break the order. lastIndexOf is used so that an earlier copy of a title
        // elsewhere on the screen is ignored.
        assertEquals(order.sorted(), order)
        // Records that parseVodItem drops never reach the screen.
        assertFalse(app.shows("十分钟爱情") || app.shows("旧链接剧") || app.shows("坏编号剧"))
    }

    // Each row is a title, a remark and a heart; the pager pages follow the rows.
    private fun App.rows() = texts().let { texts -> texts.indices.filter { texts[it] == "收藏" }.map { texts[it - 2] } }

    private fun App.toLastPage() {
        // The pager is the first node that offers ScrollToIndex. The !! below fails the test if
        // that action has no handler.
        val pager = nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        // This scrolls to the last row's index, for example 8 when there are nine rows, which is
        // the end of the pager past the channels.
        pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(rows().size - 1)
    }

    /**
     * The search panel counts as open while any node accepts SetText.
     */
    private fun App.searchOpen() = nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null }

    @Test
    fun atTheEndOfThePagerPastTheChannelsTheNextPagesArrive() {
        val app = App()
        // The test waits until the last row is CCTV2, so the first pages and the channels after
        // them have all arrived before scrolling.
        app.await("the first pages") { app.shows("开心农场") && app.shows("锦衣少年") && app.rows().last() == "CCTV2" }
        // Before the scroll, a title from the second pages is absent, so its presence afterwards
        // shows the scroll fetched it.
        assertFalse(app.shows("欢乐周末"))
        app.toLastPage()
        app.await("the second pages") { listOf("欢乐周末", "爆笑训练营", "长街旧梦", "夜行记录").all(app::shows) }
    }

    @Test
    fun theDramaListHoldsAShowOnBothHostsAndGrowsAtItsEnd() {
        val app = App()
        app.await("both hosts") { app.shows("开心农场") && app.shows("锦衣少年") }
        app.enter("搜索", "剧集")
        // 古道长歌 is on both hosts under other ids: one key, two rows.
        app.await("the drama list") { app.rows().count { it == "古道长歌" } == 2 }
        app.toLastPage()
        app.await("the second pages") { app.shows("长街旧梦") && app.shows("夜行记录") }
    }

    @Test
    fun backClosesTheSearchPanel() {
        val app = App()
        app.await("home") { app.shows("此刻") }
        app.click("搜索") { app.searchOpen() }
        app.activity.onBackPressed()
        app.await("the panel closed") { !app.searchOpen() }
        // The back press only closed the panel and did not finish the activity.
        assertFalse(app.activity.isFinishing)
    }

    @Test
    fun backFromAResultListReloadsAfterAFailedLoad() {
        System.setProperty("vod.failing.0", "true")
        // With both flags set, both hosts fail.
        System.setProperty("vod.failing.1", "true")
        val app = App()
        app.await("the message") { app.shows("暂时取不到新节目，请检查网络后重试") }
        // The hosts are restored while the app is still running, so the reload after back can
        // succeed.
        hostsBack()
        app.enter("搜索", "电视")
        app.await("the channel list") { app.shows("电视") && !app.searchOpen() }
        app.activity.onBackPressed()
        // Titles from both hosts show that back loaded the programmes again.
        app.await("the programmes") { app.shows("山海情长") && app.shows("北岸迷踪") }
    }

    @Test
    fun oneFailingHostLeavesTheOtherAndOnlyBothSetTheMessage() {
        System.setProperty("vod.failing.1", "true")
        val one = App()
        one.await("the first host") { one.shows("山海情长") }
        // One second of idling gives the failing host time to answer. Its titles still stay
        // absent, and the message does not appear.
        one.idle(1000)
        assertFalse(one.shows("北岸迷踪"))
        // Only the start of the message is matched, so any text that begins this way fails the
        // check.
        assertFalse(one.shows("暂时取不到新节目"))
        System.setProperty("vod.failing.0", "true")
        val both = App()
        both.await("the message") { both.shows("暂时取不到新节目，请检查网络后重试") }
    }

    /**
     * A record has just the four fields that parseVodItem is given here. The name is fixed, and
     * the type, id and play links vary from test to test.
     */
    private fun record(type: String, id: String, urls: String) = JSONObject()
        .put("type_name", type).put("vod_name", "片").put("vod_id", id).put("vod_play_url", urls)

    @Test
    fun parseVodItemDropsAndPicksTheLongestLine() {
        // Each episode is a name and an address joined by $, and episodes are joined by #. The \$
        // keeps Kotlin from reading $ as a template.
        val ok = "第1集\$https://a/1.m3u8#第2集\$https://a/2.m3u8"
        // These records return null: one of type 短剧, one of type 纪录片, one whose id is not a number
        // (x1), and one whose single episode uses an http address.
        assertNull(parseVodItem(record("短剧", "1", ok), 0))
        assertNull(parseVodItem(record("纪录片", "1", ok), 0))
        assertNull(parseVodItem(record("国产剧", "x1", ok), 0))
        assertNull(parseVodItem(record("国产剧", "1", "第1集\$http://a/1.m3u8"), 0))
        // A variety type (大陆综艺) maps to FUN.
        assertEquals(ShowCategory.FUN, parseVodItem(record("大陆综艺", "1", ok), 0)!!.kind)
        // Lines are split on $$$. The first line holds one episode and the second holds three. The
        // .mp4 entry is missing from the result, which leaves only a/1 and a/2.
        val show = parseVodItem(record("国产剧", "7", "第1集\$https://b/1.m3u8\$\$\$$ok#坏\$https://a/x.mp4"), 1)!!
        assertEquals(listOf("https://a/1.m3u8", "https://a/2.m3u8"), show.episodes.map { it.link })
    }
}
