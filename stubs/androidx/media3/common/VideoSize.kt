// Stands in for media3's VideoSize.
package androidx.media3.common

class VideoSize(val width: Int, val height: Int)
