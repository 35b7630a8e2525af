// Stands in for media3's Player; Listener carries the callbacks the code overrides.
package androidx.media3.common

interface Player {
    interface Listener {
        fun onIsPlayingChanged(isPlaying: Boolean) {}
        fun onVideoSizeChanged(videoSize: VideoSize) {}
        fun onPlaybackStateChanged(playbackState: Int) {}
        fun onRenderedFirstFrame() {}
        fun onPlayerError(error: PlaybackException) {}
    }
}
