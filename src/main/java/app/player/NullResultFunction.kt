/*
 * A stateless function object that ignores its argument and returns null.
 */
package app.player

object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
