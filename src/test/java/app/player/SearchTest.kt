/*
 * Typed search, favourites and history through the home screen, then the rules search rests on.
 */
package app.player

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Robolectric runs these tests on a 360 by 2000 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SearchTest {
    @Test
    fun aTitleOnlyTheHostsHoldIsFoundAndOpened() {
        val app = App()
        app.await("both hosts") { app.shows("山海情长") && app.shows("城市漫游") }
        app.enter("搜索", "远山的回声")
        // The title is not one of those awaited on the home screen. Seeing it beside 选集 shows that
        // search opened it straight on the watch screen.
        app.await("the watch screen") { app.shows("远山的回声") && app.shows("选集") }
    }

    @Test
    fun aSavedShowIsListedAndKept() {
        val app = App()
        app.await("both hosts") { app.shows("山海情长") && app.shows("城市漫游") }
        app.enter("搜索", "收藏")
        app.await("the hint") { app.shows("在节目上轻点爱心，就能留在这里") }
        // The hint panel must be closed before the first row's heart, labelled 收藏, can be clicked.
        // Its label then turns into 取消收藏.
        app.click("关闭")
        app.click("收藏")
        app.await("the saved heart") { app.shows("取消收藏") }
        app.enter("搜索", "收藏")
        app.await("the saved list") { app.shows("我的收藏") && app.shows("山海情长") }
        // The saved show must also be in the ShelfStore under "saved", not only on the screen.
        assertEquals(listOf("山海情长"), ShelfStore(app.activity).loadPrograms("saved").map { it.title })
    }

    @Test
    fun watchedShowsComeBackInHistory() {
        val app = App().openFirstShow()
        app.click("返回")
        app.await("home") { app.shows("此刻") }
        app.enter("搜索", "历史")
        // The show was left right after it opened, so its history row holds episode 1 at 00:00.
        app.await("the history") { app.shows("最近看过") && app.shows("第1集  ·  00:00") }
    }

    private fun model(): SearchViewModel {
        vod.VodServer.start()
        val model = SearchViewModel(ShelfStore(RuntimeEnvironment.getApplication()))
        runBlocking {
            model.loadEpisodes(ContentType.SHOW)
            model.loadEpisodes(ContentType.FUN)
        }
        return model
    }

    @Test
    fun searchRules() = runBlocking {
        val model = model()
        // Blank input changes nothing.
        model.search("   ")
        // Blank input leaves the title at its starting value.
        assertEquals("此刻", model.title)
        // A duration is clamped to 1..240 and becomes the tab; the request words go.
        model.search("我只有500分钟，看剧集")
        assertEquals("剧集", model.title)
        // 500 minutes is clamped to 240 and stored as the tab. The title becomes 剧集, with the
        // words around it dropped.
        assertEquals(240, model.selectedTab)
        model.search("0分钟 综艺")
        // 0 minutes is clamped to 1.
        assertEquals(1, model.selectedTab)
        // The result list is the current list ordered by ShowComparator.
        assertEquals(model.currentList.sortedWith(ShowComparator()), model.recentList)
        // A trailing episode number is kept apart from the title.
        model.search("雾城疑案第3集")
        assertEquals("雾城疑案", model.selectedShow?.title)
        // 雾城疑案第3集 splits into the title 雾城疑案 and an anchor of 3.
        assertEquals(3, model.anchorOffset)
        // Channel aliases.
        model.search("央视新闻")
        assertEquals("CCTV13", model.selectedShow?.title)
        model.search("中央五套")
        assertEquals("CCTV5", model.selectedShow?.title)
        // The channel that was asked for comes first, followed by all the other channels in their
        // own order.
        assertEquals(listOf("CCTV5") + (model.channels.map { it.title } - "CCTV5"), model.recentList?.map { it.title })
        model.search("电视")
        assertEquals("电视", model.title)
        assertEquals(model.channels, model.recentList)
        // A genre with the drama suffix keeps dramas only.
        model.search("悬疑剧")
        val found = model.recentList.orEmpty()
        // Every result must be a drama with 悬疑 in its tag, note or title, and the list must not be
        // empty.
        assertTrue(found.isNotEmpty() && found.all { it.kind == ContentType.SHOW && "${it.tag}${it.note}${it.title}".contains("悬疑") })
        assertTrue(found.any { it.title == "北岸迷踪" } && found.any { it.title == "雾城疑案" })
    }
}
