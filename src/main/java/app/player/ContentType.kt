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
val Episode.title: String get() = name
val Episode.id: String get() = name
