/*
 * Sorts shows by how many light-hearted keywords their title, note and tag contain, putting higher
 * counts first.
 */
package app.player

class ShowComparator : Comparator<Show> {

    // Orders shows with more light-hearted keywords first
    override fun compare(a: Show, b: Show): Int {
        val keywords = listOf("喜剧", "欢乐", "搞笑", "旅行", "游戏", "美食", "奔跑", "出发")
        fun Show.score(): Int = keywords.count { word ->
            "${title}${note}${tag}".contains(word)
        }
        return b.score().compareTo(a.score())
    }
}
