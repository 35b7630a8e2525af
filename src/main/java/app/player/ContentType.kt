/*
 * The programme kinds and the other names under which the files reach the model classes.
 */
package app.player

enum class ContentType(val label: String) { TV("电视"), SHOW("剧集"), FUN("综艺") }

typealias ShowCategory = ContentType
typealias ProgramType = ContentType
typealias Program = Show
typealias Mark = WatchRecord
typealias Library = SearchViewModel
typealias ShowRepository = ShelfStore
typealias EpisodeSource = VodRepository

val Show.type: ContentType get() = kind
val Show.category: ContentType get() = kind
val Show.isLive: Boolean get() = isTv()
/** Where a channel comes from, shown after the live prefix. */
val Show.source: String get() = tag
/** The line under a channel's title. */
val Show.tvLabel: String get() = "直播 · $tag"
val Episode.title: String get() = name
val Episode.id: String get() = name
typealias PlaybackProgress = WatchRecord

/** What leaves the watch screen. */
typealias BackCallback = () -> Unit

fun BackCallback.onBack() = invoke()

/** The tab recorded when a programme was selected, which closing the player restores. */
class BrowseState(val tab: Int)

// SearchViewModel's state under the property names its callers use.
var SearchViewModel.loading: Boolean get() = isLoading(); set(value) = setLoading(value)
var SearchViewModel.message: String get() = getMessage(); set(value) = setMessage(value)
var SearchViewModel.recentList: List<Show>? get() = getRecentList(); set(value) = setRecentList(value)
var SearchViewModel.selectedShow: Show? get() = getSelectedShow(); set(value) = setSelectedShow(value)
var SearchViewModel.selectedTab: Int get() = getTabIndex(); set(value) = setTabIndex(value)
val SearchViewModel.pageIndex: Int get() = getPageIndex()
val SearchViewModel.featured: List<Show> get() = getFeatured()
val SearchViewModel.currentList: List<Show> get() = getCurrentList()
val SearchViewModel.allShows: List<Show> get() = getAllShows()
val SearchViewModel.channels: List<Show> get() = getAllShows()
val SearchViewModel.watchHistory: List<WatchRecord> get() = getWatchHistory()
val SearchViewModel.history: List<WatchRecord> get() = getWatchHistory()
val SearchViewModel.hasMore: Boolean get() = isHasMore()
val SearchViewModel.title: String get() = getTitle()
val SearchViewModel.anchorOffset: Int get() = getAnchorOffset()
val SearchViewModel.sleepMinutes: Int get() = getAnchorIndex()
val SearchViewModel.browseState: BrowseState get() = BrowseState(getAnchorIndex())
val SearchViewModel.progressStore: SearchViewModel get() = this

/** Back on the home screen: leaves a result list for the home list and loads it again. */
fun SearchViewModel.retryLoad() {
    reset()
    setPageIndex(getPageIndex() + 1)
}

/** Keeps a watch record in the shelf and shows it in the history at once. */
fun SearchViewModel.save(mark: Mark) {
    getShelf().saveRecent(mark)
    setWatchHistory(getShelf().loadRecent())
}
