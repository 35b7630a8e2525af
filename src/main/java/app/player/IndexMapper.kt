/*
 * Wraps a list and a mapper so that a numeric argument selects an item and maps it.
 */
package app.player

class IndexMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    fun mapAt(index: Int): Any? = mapper(items[index])

    /**
     * A non-Number argument or an out-of-range index throws, and 2.9 truncates to index 2.
     */
    override fun invoke(value: Any?): Any? = mapAt((value as Number).toInt())
}
