// Stands in for media3's VideoSize under its minified name B1.Q_2 (b is the height).
package B1

class Q_2(val width: Int, val height: Int) {
    val b: Int get() = height
}
