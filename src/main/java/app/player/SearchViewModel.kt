/*
 * Holds the search and browse screen state as Compose snapshot values, seeded from ShelfStore when
 * constructed, and turns typed queries into result lists. Callers read and write the state through
 * plain getters and setters. showResults is the one path that publishes a result set, and it
 * increments pageNumber each time. search parses the text and tries fixed keywords, channel
 * aliases, presets, genres and local title matches in that order, and only then calls
 * EpisodeSource for a remote search. loadEpisodes refreshes the featured or current list from two
 * pages fetched in parallel, and saves the first batch back to the shelf under the type's name.
 */
package app.player

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class SearchViewModel(
    private val shelf: ShelfStore
) {
    /**
     * Read once when the view model is built and never replaced, so channel lookups and the live
     * presets always use this first snapshot.
     */
    private val allShows: List<Show> = shelf.channels

    /**
     * The "SHOW" and "FUN" keys match ContentType.name as written by loadEpisodes, and "saved"
     * matches toggleSaved, so each list reloads what was last persisted.
     */
    private val featured = mutableStateOf(shelf.loadPrograms("SHOW"))

    private val currentList = mutableStateOf(shelf.loadPrograms("FUN"))

    private val savedList = mutableStateOf(shelf.loadPrograms("saved"))

    private val watchHistory = mutableStateOf(shelf.loadRecent())

    private val loading = mutableStateOf(true)

    private val pageIndex = mutableIntStateOf(0)

    private val selectedShow = mutableStateOf<Show?>(null)

    private val title = mutableStateOf("此刻")

    private val tabIndex = mutableIntStateOf(0)

    private val itemCount = mutableIntStateOf(0)

    private val pageNumber = mutableIntStateOf(0)

    private val searching = mutableStateOf(false)

    private val hasMore = mutableStateOf(false)

    private val query = mutableStateOf("")

    private val recentList = mutableStateOf<List<Show>?>(null)

    private val fetching = mutableStateOf(false)

    private val message = mutableStateOf("")

    /**
     * Plain fields, not snapshot state, so changing the anchors never triggers recomposition;
     * selectShow overwrites both on every call.
     */
    private var anchorIndex: Int = 0

    private var anchorOffset: Int = 0

    val loadingStates = mutableStateMapOf<ContentType, Int>()

    val loadingFlags = mutableStateMapOf<ContentType, Boolean>()

    /**
     * Records the current tab index and item count as the anchor before changing the selection.
     * Callers in search run showResults first, so the anchor index is the parsed minutes value and
     * the offset is the parsed episode number.
     */
    fun selectShow(show: Show) {
        anchorIndex = getTabIndex()
        anchorOffset = getItemCount()
        setSelectedShow(show)
    }

    fun setSelectedShow(show: Show?) {
        selectedShow.value = show
    }

    fun setHasMore(flag: Boolean) {
        hasMore.value = flag
    }

    /**
     * The result can hold the same id more than once. Featured items come first, so
     * firstOrNull-style lookups prefer them.
     */
    fun getCandidates(): List<Show> {
        return getFeatured() + getCurrentList() + allShows
    }

    fun getAllShows(): List<Show> {
        return allShows
    }

    fun setCurrentList(items: List<Show>) {
        currentList.value = items
    }

    fun setPageNumber(page: Int) {
        pageNumber.intValue = page
    }

    fun setMessage(text: String) {
        message.value = text
    }

    fun setAnchorOffset(offset: Int) {
        anchorOffset = offset
    }

    fun setLoading(flag: Boolean) {
        loading.value = flag
    }

    fun setTitle(text: String) {
        title.value = text
    }

    fun setSearching(flag: Boolean) {
        searching.value = flag
    }

    fun setQuery(text: String) {
        query.value = text
    }

    fun setWatchHistory(records: List<WatchRecord>) {
        watchHistory.value = records
    }

    fun setPageIndex(index: Int) {
        pageIndex.intValue = index
    }

    fun setItemCount(count: Int) {
        itemCount.intValue = count
    }

    fun setTabIndex(index: Int) {
        tabIndex.intValue = index
    }

    fun setRecentList(items: List<Show>?) {
        recentList.value = items
    }

    fun setSavedList(items: List<Show>) {
        savedList.value = items
    }

    fun setFetching(flag: Boolean) {
        fetching.value = flag
    }

    fun setFeatured(items: List<Show>) {
        featured.value = items
    }

    fun isSearching(): Boolean = searching.value

    fun getQuery(): String = query.value

    fun getWatchHistory(): List<WatchRecord> = watchHistory.value

    fun getCurrentList(): List<Show> = currentList.value

    fun isHasMore(): Boolean = hasMore.value

    fun getPageIndex(): Int = pageIndex.intValue

    fun getItemCount(): Int = itemCount.intValue

    fun getTabIndex(): Int = tabIndex.intValue

    fun getPageNumber(): Int = pageNumber.intValue

    fun getSelectedShow(): Show? = selectedShow.value

    fun getMessage(): String = message.value

    fun getRecentList(): List<Show>? = recentList.value

    fun getSavedList(): List<Show> = savedList.value

    fun isFetching(): Boolean = fetching.value

    fun getAnchorIndex(): Int = anchorIndex

    fun getAnchorOffset(): Int = anchorOffset

    fun isLoading(): Boolean = loading.value

    fun getTitle(): String = title.value

    fun getShelf(): ShelfStore = shelf

    fun getFeatured(): List<Show> = featured.value

    /**
     * The null item list passes the empty-list guard in showResults, so this always clears
     * recentList, restores the home title and sets the tab to 0.
     */
    fun reset() {
        setItemCount(0)
        showResults("此刻", null, 0)
    }

    /**
     * Membership is by id, not by object equality, so a reloaded copy of a show still counts as
     * saved.
     */
    fun isSaved(show: Show): Boolean {
        if (getSavedList().isEmpty()) return false
        return getSavedList().any { it.id == show.id }
    }

    /**
     * A non-null empty list only sets a message: if isLoading is true it says data is still
     * arriving, otherwise it says nothing matched. Title, list and page are left as they were. A
     * null list is published like any other list.
     */
    fun showResults(label: String, items: List<Show>?, index: Int = 0) {
        if (items != null && items.isEmpty()) {
            setMessage(if (isLoading()) "正在获取节目，请稍后再试" else "没找到匹配的内容，试试其他片名")
            return
        }
        setTitle(label)
        setRecentList(items)
        setHasMore(false)
        setMessage("")
        setQuery("")
        setTabIndex(index)
        // Goes up on every published set, even when the label and items are the same, so observers
        // can detect a repeat search.
        setPageNumber(getPageNumber() + 1)
    }

    /**
     * Newly saved shows go to the front. Removal drops every entry with that id, and the list is
     * persisted right after the state changes.
     */
    fun toggleSaved(show: Show) {
        val current = getSavedList()
        val next = if (isSaved(show)) {
            current.filter { it.id != show.id }
        } else {
            listOf(show) + current
        }
        setSavedList(next)
        shelf.saveList("saved", getSavedList())
    }

    suspend fun loadEpisodes(type: ContentType, epIndex: Int = 1) {
        // A second call for a type that is already loading returns at once. The finally block
        // clears the flag even if a fetch throws or is cancelled.
        if (loadingFlags[type] == true) return
        loadingFlags[type] = true

        try {
            val cached = mutableMapOf<Int, List<Show>>()
            // Episode index 1 rebuilds the list from scratch. Any later index appends the fetched
            // pages to the list that is already shown.
            val cumulative = if (epIndex == 1) emptyList()
                          else (if (type == ContentType.SHOW) getFeatured() else getCurrentList())

            // Both pages are fetched in parallel; each one merges into the list as soon as it arrives
            coroutineScope {
                listOf(0, 1).map { pageIndex ->
                    launch {
                        val items = EpisodeSource.fetchPage(pageIndex, type, page = epIndex)
                        if (items.isNotEmpty()) {
                            cached[pageIndex] = items
                            // Merging always follows page order, whatever the arrival order, and
                            // distinctBy keeps the first copy. For example, with cumulative [a,b],
                            // page 1 [b,c] arriving first gives [a,b,c]; page 0 [d] arriving next
                            // gives [a,b,d,c].
                            val allItems = cumulative + (cached[0] ?: emptyList()) + (cached[1] ?: emptyList())
                            val unique = allItems.distinctBy { it.id }
                            if (type == ContentType.SHOW) {
                                setFeatured(unique)
                            } else {
                                setCurrentList(unique)
                            }
                            loadingStates[type] = epIndex
                            if (epIndex == 1) {
                                // Only the fresh first batch is persisted, so appended batches
                                // never reach the shelf.
                                shelf.saveList(type.name, unique)
                            }
                        }
                    }
                }.joinAll()
            }

            // Empty only when both pages returned nothing; an exception skips this and propagates
            // out of coroutineScope.
            if (cached.isEmpty()) {
                setMessage("暂时取不到新节目，请检查网络后重试")
            }
        } finally {
            loadingFlags[type] = false
        }
    }

    suspend fun search(raw: String) {
        // Input is capped at 60 characters, and blank input returns before any state changes.
        val text = raw.trim().take(60)
        if (text.isBlank()) return
        setQuery(text)
        val durationMatch = Regex("""([0-9]{1,3})\s*分钟""").find(text)
        // The captured digits are clamped to 1..240, so 500 becomes 240 and 0 becomes 1. With no
        // match the value is 0. This value is later passed to showResults as the tab index.
        val minutes = durationMatch?.groupValues?.get(1)?.toIntOrNull()?.coerceIn(1, 240) ?: 0
        // Leading request phrases are stripped only when a duration was found; without one, the
        // text is kept as typed.
        val intentText = if (durationMatch != null)
            text.replace(durationMatch.value, "")
                .replace(Regex("""^(我只有|只有|只看|我想看|看|给我)?[，, ]*"""), "")
                .trim('，', ',', ' ')
        else text
        // A trailing episode marker is removed from the title and its number is stored in
        // itemCount, so a title ending in episode 12 searches the bare title with itemCount 12. A
        // blank remainder falls back to the random-pick keyword.
        val epMatch = Regex("""第([0-9]{1,3})集$""").find(intentText)
        val searchTitle = intentText.removeSuffix(epMatch?.value ?: "")
        var finalTitle = if (searchTitle.isBlank()) "随便看看" else searchTitle
        val episodeHint = epMatch?.groupValues?.get(1)?.toIntOrNull() ?: 0
        setItemCount(episodeHint)
        setMessage("")

        when (finalTitle) {
            "此刻", "回到首页" -> reset()
            "历史", "最近看过", "最近观看" -> {
                if (watchHistory.value.isEmpty()) {
                    setMessage("还没有观看记录")
                } else {
                    showResults("最近看过", watchHistory.value.map { it.program }, minutes)
                }
            }
            "收藏", "想看", "我的收藏" -> {
                if (getSavedList().isEmpty()) {
                    setMessage("在节目上轻点爱心，就能留在这里")
                } else {
                    showResults("我的收藏", getSavedList(), minutes)
                }
            }
            else -> {
                // The most recent record is the first in history. The history list is published
                // first, so the selection's anchor captures the new tab index.
                if (listOf("继续", "接着看", "继续播放", "继续上次那集", "继续看", "上次看的").contains(finalTitle)) {
                    val last = getWatchHistory().firstOrNull()?.program
                    if (last != null) {
                        showResults("最近看过", getWatchHistory().map { it.program }, minutes)
                        selectShow(last)
                    } else {
                        setMessage("还没有观看记录")
                    }
                    return
                }

                // Strip request phrases unless the text is already an exact title
                if (getCandidates().none { it.title == finalTitle }) {
                    // Request prefixes are removed only when no candidate has exactly this title,
                    // so a real title that starts with one of those words stays whole.
                    finalTitle = Regex("""^(我想看|想看|帮我找|来点|播放|打开|看一看|看点|看|找一部|搜一下)""")
                        .replace(finalTitle, "")
                        .trim(' ', '《', '》', '。')
                }

                // Normalize channel names and Chinese numerals to CCTV channel keys
                val aliased = finalTitle
                    .replace("央视新闻", "CCTV13")
                    .replace("央视综合", "CCTV1")
                    .replace("央视体育", "CCTV5")
                    .replace("央视电影", "CCTV6")
                    .replace("央视财经", "CCTV2")
                    .replace("央视纪录", "CCTV9")
                    .replace("央视综艺", "CCTV3")
                    .uppercase()
                // The specific channel names are replaced before the generic prefixes. In the
                // other order, the generic prefix replacement would change those names first, and
                // the specific aliases would never match.
                val normalized = aliased
                    .replace("央视", "CCTV")
                    .replace("中央", "CCTV")
                    .replace("-", "")
                // The position in the numeral list plus one gives the channel number, and -1 + 1 =
                // 0 means no numeral. Text that is already "CCTV13" strips to "13", which is not
                // in the list, so the key falls back to "CCTV13" itself.
                val channelNumber = listOf(
                    "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
                    "十一", "十二", "十三", "十四", "十五", "十六", "十七"
                ).indexOf(normalized.removePrefix("CCTV").removeSuffix("套")) + 1
                val channelKey = if (normalized.startsWith("CCTV") && channelNumber > 0) {
                    "CCTV$channelNumber"
                } else {
                    normalized.removeSuffix("套")
                }

                // Titles are compared uppercased and without hyphens, so a hyphenated channel
                // title still matches the normalized key.
                val channel = allShows.firstOrNull { it.title.uppercase().replace("-", "") == channelKey }
                if (channel != null) {
                    showResults("电视", listOf(channel) + allShows.filter { it.id != channel.id }, minutes)
                    selectShow(channel)
                    return
                }

                val preset: List<Show>? = when {
                    listOf("电视", "直播", "电视直播", "频道").contains(finalTitle) -> allShows
                    listOf("剧集", "电视剧", "追剧", "剧").contains(finalTitle) -> getFeatured()
                    listOf("综艺", "下饭", "轻松的综艺", "轻松综艺", "搞笑综艺", "下饭综艺", "轻松一点")
                        .contains(finalTitle) -> getCurrentList().sortedWith(ShowComparator())
                    listOf("随便看看", "随机", "随便看", "换换口味").contains(finalTitle) ->
                        (getFeatured() + getCurrentList()).shuffled().take(9)
                    else -> null
                }
                if (preset != null) {
                    // Reference checks work because getFeatured returns the very list held in
                    // state. Sorted and shuffled presets are new lists, so they keep the typed
                    // title. An empty preset ends in the empty-list message.
                    if (preset === allShows) {
                        finalTitle = "电视"
                    } else if (preset === getFeatured()) {
                        finalTitle = "剧集"
                    }
                    showResults(finalTitle, preset, minutes)
                    return
                }

                val genre = listOf("悬疑", "古装", "都市", "爱情", "犯罪", "推理", "音乐", "旅行", "美食", "喜剧", "奇幻", "家庭")
                    .firstOrNull { word ->
                        listOf(word, word + "剧", word + "的剧", word + "综艺", word + "的综艺", word + "片")
                            .contains(finalTitle)
                    }
                // For a genre, tag, note and title are searched together. A title ending in the
                // drama suffix keeps only SHOW items, and one ending in the variety suffix keeps
                // only FUN items.
                val matches = getCandidates().filter { show ->
                    if (genre != null) {
                        "${show.tag}${show.note}${show.title}".contains(genre) &&
                            !(finalTitle.endsWith("剧") && show.type != ContentType.SHOW) &&
                            !(finalTitle.endsWith("综艺") && show.type != ContentType.FUN)
                    } else {
                        // && binds tighter than ||, so any title match counts, while tag and
                        // channel-key matches count only for live shows.
                        show.title.contains(finalTitle) || show.isLive &&
                            (show.tag.contains(finalTitle) ||
                                show.title.replace("-", "").equals(channelKey, ignoreCase = true))
                    }
                }
                // A genre with no local matches falls through to the exact-title check and then to
                // the remote search.
                if (genre != null && matches.isNotEmpty()) {
                    showResults(finalTitle, matches, minutes)
                    return
                }

                val exact = matches.firstOrNull { it.title == finalTitle }
                if (exact != null) {
                    showResults(finalTitle, listOf(exact) + matches.filter { it.id != exact.id }, minutes)
                    selectShow(exact)
                    return
                }

                setFetching(true)
                try {
                    val searchResults = EpisodeSource.searchAcrossSites(finalTitle)
                    // Throws if the search was cancelled while the remote call ran, so an outdated
                    // query never overwrites the results; the finally block still clears fetching.
                    coroutineContext.ensureActive()
                    // Local matches come first, so distinctBy keeps the local copy when both
                    // sources return the same id.
                    val merged = (matches + searchResults).distinctBy { it.id }
                    val hit = merged.firstOrNull { it.title == finalTitle }
                    showResults(finalTitle, merged, minutes)
                    if (hit != null) {
                        selectShow(hit)
                    }
                } finally {
                    setFetching(false)
                }
            }
        }
    }
}
