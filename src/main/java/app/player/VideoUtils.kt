/*
 * Turns catalog JSON records into Show objects and fetches poster bitmaps over HTTPS. parseVodItem
 * keeps a record only if it passes type-name, id and episode checks, and it picks the server list
 * with the most valid HLS links. loadPoster first looks in a shared, byte-bounded LRU cache. On a
 * miss it downloads through fetchBytes on an IO dispatcher limited to four parallel tasks, then
 * downsamples, decodes and caches the image.
 */
package app.player

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Byte cap that loadPoster passes to fetchBytes; a larger body throws, which loadPoster turns into
 * null.
 */
private const val ImageDownloadLimit = 4_000_000

private val imageDispatcher = Dispatchers.IO.limitedParallelism(4)

/**
 * Capacity is in bytes (24 MiB), because sizeOf reports each bitmap's byteCount rather than
 * counting entries as one.
 */
private val bitmapCache = object : LruCache<String, Bitmap>(24 * 1024 * 1024) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}

val apiHosts = System.getProperty("vod.hosts")?.split(",") ?: listOf("www.mdzyapi.com", "cj.rycjapi.com")

val pairLists = listOf(listOf(26, 34), listOf(13, 25))

fun formatDuration(ms: Long): String {
    // Negative input clamps to zero; for example, 3,725,000 ms is 3725 s and renders as "1:02:05",
    // while 125,000 ms renders as "02:05".
    val totalSeconds = ms.coerceAtLeast(0L) / 1000
    return if (totalSeconds >= 3600) {
        "%d:%02d:%02d".format(totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60)
    } else {
        "%02d:%02d".format(totalSeconds / 60, totalSeconds % 60)
    }
}

// Trimmed value of a field; missing fields and a literal "null" become empty.
private fun JSONObject.text(name: String): String =
    optString(name).trim().takeUnless { it == "null" } ?: ""

/**
 * Returns null for a disallowed type name, a blank name, a non-numeric id or no usable episode;
 * score is passed through unchanged.
 */
fun parseVodItem(obj: JSONObject, score: Int): Show? {
    val typeName = obj.text("type_name")
    val category = if (typeName.contains("综艺")) {
        ShowCategory.FUN
    } else {
        // A type without 综艺 must end with 剧 and must not be exactly 短剧.
        if (!typeName.endsWith("剧") || typeName == "短剧") return null
        ShowCategory.SHOW
    }
    val name = obj.text("vod_name")
    val vodId = obj.text("vod_id")
    if (name.isBlank() || !vodId.matches(Regex("[0-9]+"))) return null

    val source = obj.text("vod_play_url")
        .split("\$\$\$")
        .map { serverText ->
            serverText.split('#').mapNotNull { episodeText ->
                val title = episodeText.substringBefore('$').trim()
                val url = episodeText.substringAfter('$', "").trim()
                if (title.isNotBlank() && url.startsWith("https://") && url.substringBefore('?').endsWith(".m3u8", true)) {
                    Episode(title, url)
                } else {
                    null
                }
            }
        }
        .maxByOrNull { it.size }
        .orEmpty()
    if (source.isEmpty()) return null

    val badge = listOf(
        obj.text("vod_year").take(4),
        typeName,
        obj.text("vod_class").replace(",", " · "),
    ).filter { it.isNotBlank() }.joinToString(" · ")
    // Each tag, &nbsp; or whitespace run becomes one space, and the result is cut to 260
    // characters.
    val intro = Regex("<[^>]+>|&nbsp;|\\s+")
        .replace(obj.text("vod_content"), " ")
        .trim()
        .take(260)

    return Show(
        category,
        name,
        badge,
        obj.text("vod_remarks"),
        obj.text("vod_pic").replace("http://", "https://"),
        score,
        vodId,
        intro,
        source,
    )
}

/**
 * A cached bitmap is returned without a download; a non-200 status, an oversized body or an
 * undecodable image yields null and caches nothing.
 */
suspend fun loadPoster(url: String): Bitmap? = withContext(imageDispatcher) {
    bitmapCache[url] ?: runCatching {
        val image = fetchBytes(url, ImageDownloadLimit)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(image, 0, image.size, options)
        check(options.outWidth > 0 && options.outHeight > 0)
        // inSampleSize starts at zero, hence the coercion. A 3000-px longest side goes 3000→1500
        // at 2, then 750 at 4, where the loop stops.
        while (maxOf(options.outWidth, options.outHeight) / options.inSampleSize.coerceAtLeast(1) > 1280) {
            options.inSampleSize = options.inSampleSize.coerceAtLeast(1) * 2
        }
        options.inJustDecodeBounds = false
        BitmapFactory.decodeByteArray(image, 0, image.size, options)?.also { bitmapCache.put(url, it) }
    }.getOrNull()
}

/**
 * Blocking; it throws for a non-https URL, a non-200 status or a body over limit, and disconnects
 * in every case.
 */
internal fun fetchBytes(url: String, limit: Int): ByteArray {
    require(url.startsWith("https://"))
    return (URL(url).openConnection() as HttpURLConnection).run {
        connectTimeout = 6_500
        readTimeout = 11_000
        setRequestProperty(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/126.0 Mobile Safari/537.36",
        )
        try {
            check(responseCode == 200)
            inputStream.use { stream ->
                val output = ByteArrayOutputStream()
                val chunk = ByteArray(16 * 1024)
                while (true) {
                    val size = stream.read(chunk)
                    if (size < 0) break
                    // Checked before writing, so the buffer never exceeds limit bytes.
                    check(output.size() + size <= limit)
                    output.write(chunk, 0, size)
                }
                output.toByteArray()
            }
        } finally {
            disconnect()
        }
    }
}
