// Stands in for media3's ExoPlayer: a plain player that decodes no video. It keeps a media item,
// the play/pause state, speed and a position that advances with the clock while playing. prepare
// reads the HLS playlist at the item's https address: the duration is the sum of its #EXTINF
// lengths, and a playlist without #EXT-X-ENDLIST is live (no duration). A failed fetch reaches the
// listeners' error callback, the end of the item their state callback.
package androidx.media3.exoplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import java.net.URL

class ExoPlayer private constructor() {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): ExoPlayer = ExoPlayer()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<Player.Listener>()
    private var basePosition = 0L
    private var playingSince = -1L
    private var loadToken = 0
    private val endCheck = Runnable { checkEnded() }

    var mediaItem: MediaItem? = null
        private set
    var playbackState = 1
        private set
    var playWhenReady = false
        set(value) {
            field = value
            update()
        }
    var playbackSpeed = 1f
        private set
    var duration = C_TIME_UNSET
        private set
    var isCurrentMediaItemSeekable = false
        private set
    var videoSize = VideoSize(0, 0)
        private set
    val isPlaying: Boolean get() = playingSince >= 0
    val currentPosition: Long
        get() = if (playingSince < 0) basePosition
        else basePosition + ((SystemClock.elapsedRealtime() - playingSince) * playbackSpeed).toLong()

    /**
     * Both arguments are ignored here, whereas media3 applies the attributes and, if asked,
     * manages audio focus.
     */
    fun setAudioAttributes(attributes: AudioAttributes, handleAudioFocus: Boolean) {}

    fun setHandleAudioBecomingNoisy(handle: Boolean) {}

    fun addListener(listener: Player.Listener) { listeners += listener }

    fun removeListener(listener: Player.Listener) { listeners -= listener }

    fun setMediaItem(item: MediaItem, startPositionMs: Long) {
        hold()
        mediaItem = item
        basePosition = if (startPositionMs == C_TIME_UNSET) 0L else startPositionMs.coerceAtLeast(0L)
        duration = C_TIME_UNSET
        isCurrentMediaItemSeekable = false
        loadToken++
        setState(1)
    }

    fun prepare() {
        val item = mediaItem ?: return
        val token = ++loadToken
        setState(2)
        Thread {
            val total = runCatching { readPlaylist(item.uri) }
            handler.post { if (token == loadToken) loaded(total) }
        }.start()
    }

    private fun loaded(total: Result<Long?>) {
        val length = total.getOrElse {
            setState(1)
            // Every failure is reported with code 2001, a failed network connection. This includes
            // a non-https address and a body that is not a playlist, which media3 would report
            // otherwise.
            val error = PlaybackException(it.message, 2001)
            listeners.toList().forEach { listener -> listener.onPlayerError(error) }
            return
        }
        duration = length ?: C_TIME_UNSET
        isCurrentMediaItemSeekable = length != null
        // The size is always 1920 by 1080, while media3 reports the size of the stream it decoded.
        videoSize = VideoSize(1920, 1080)
        listeners.toList().forEach { it.onVideoSizeChanged(videoSize) }
        setState(3)
        listeners.toList().forEach { it.onRenderedFirstFrame() }
        update()
    }

    private fun readPlaylist(uri: String): Long? {
        require(uri.startsWith("https://"))
        val text = URL(uri).openStream().use { String(it.readBytes()) }
        require(text.trimStart().startsWith("#EXTM3U"))
        val seconds = text.lineSequence().filter { it.startsWith("#EXTINF:") }
            .sumOf { it.removePrefix("#EXTINF:").substringBefore(',').trim().toDouble() }
        return if (text.contains("#EXT-X-ENDLIST")) (seconds * 1000).toLong() else null
    }

    fun play() { playWhenReady = true }

    fun pause() { playWhenReady = false }

    /** Drops the loaded item's state back to idle. */
    fun stop() {
        hold()
        loadToken++
        setState(1)
    }

    fun release() {
        stop()
        listeners.clear()
    }

    fun seekTo(positionMs: Long) {
        val playing = isPlaying
        hold()
        basePosition = if (duration > 0) positionMs.coerceIn(0L, duration) else positionMs.coerceAtLeast(0L)
        if (playbackState == 4) setState(3)
        if (playing) update()
    }

    /**
     * This stub always seeks to 0, whereas media3 uses the item's default position, which for a
     * live stream is near its live edge.
     */
    fun seekToDefaultPosition() = seekTo(0L)

    fun setPlaybackSpeed(speed: Float) {
        val playing = isPlaying
        hold()
        playbackSpeed = speed
        if (playing) update()
    }

    /** Nothing is decoded, so there are no decoder counters. */
    val videoDecoderCounters: DecoderCounters? get() = null

    val audioDecoderCounters: DecoderCounters? get() = null

    private fun hold() {
        basePosition = currentPosition
        playingSince = -1L
        handler.removeCallbacks(endCheck)
    }

    private fun setState(state: Int) {
        if (state != 3) update(false)
        if (playbackState == state) return
        playbackState = state
        listeners.toList().forEach { it.onPlaybackStateChanged(state) }
    }

    private fun update(allowed: Boolean = true) {
        val shouldPlay = allowed && playWhenReady && playbackState == 3
        if (shouldPlay == isPlaying) return
        if (shouldPlay) {
            playingSince = SystemClock.elapsedRealtime()
            if (duration > 0) handler.postDelayed(endCheck, ((duration - basePosition) / playbackSpeed).toLong().coerceAtLeast(0L))
        } else {
            hold()
        }
        listeners.toList().forEach { it.onIsPlayingChanged(shouldPlay) }
    }

    private fun checkEnded() {
        if (!isPlaying || duration <= 0) return
        if (currentPosition < duration) {
            handler.postDelayed(endCheck, ((duration - currentPosition) / playbackSpeed).toLong().coerceAtLeast(1L))
            return
        }
        hold()
        basePosition = duration
        listeners.toList().forEach { it.onIsPlayingChanged(false) }
        setState(4)
    }

    private companion object {
        const val C_TIME_UNSET = -9223372036854775807L
    }
}

/** media3's DecoderCounters. */
class DecoderCounters(val renderedOutputBufferCount: Int, val droppedBufferCount: Int)
