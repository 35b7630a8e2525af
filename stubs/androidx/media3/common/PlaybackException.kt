// Stands in for media3's PlaybackException (errorCode 2001 is a failed network connection).
package androidx.media3.common

class PlaybackException(message: String?, val errorCode: Int) : Exception(message)
