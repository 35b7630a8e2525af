// Stands in for media3's AudioAttributes; the stand-in player plays no sound, so it only carries
// the default.
package androidx.media3.common

class AudioAttributes private constructor() {
    companion object {
        @JvmField
        val DEFAULT = AudioAttributes()
    }
}
