// Stands in for media3's PlaybackException under its minified name B1.B_2 (o is the error code,
// 2001 a failed network connection).
package B1

class B_2(val o: Int, message: String?) : Exception(message)
