/*
 * Fetches program lists from numbered API hosts. searchAcrossSites runs fetchPage on every host at
 * once and merges the results. resolveItem tries the current list or the given item first, then a
 * lookup by id on the item's origin host, then a title search across all hosts. Network or parse
 * failures give empty lists rather than exceptions.
 */
package app.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder

object VodRepository {

    suspend fun searchAcrossSites(query: String): List<Program> = coroutineScope {
        val results = (0 until apiHosts.size)
            .map { site -> async { fetchPage(site, query = query) } }
            .awaitAll()
        // distinctBy keeps the first program for each key, in host order.
        results.flatten().distinctBy { it.key }
    }

    suspend fun fetchPage(site: Int, type: ContentType? = null, query: String = "", ids: String = "", page: Int = 1): List<Program> = withContext(Dispatchers.IO) {
        // Ids take priority over a query, and a query over a category. For a category, the host's
        // pair uses index 0 for SHOW and index 1 for anything else.
        val token = when {
            ids.isNotBlank() -> "ids=$ids"
            query.isNotBlank() -> "wd=${URLEncoder.encode(query, "UTF-8")}"
            else -> "t=${pairLists[site][if (type == ContentType.SHOW) 0 else 1]}"
        }
        val base = apiHosts[site]
        val endpoint = "https://${base}/api.php/provide/vod/?ac=detail&$token&pg=$page"
        try {
            // Drop a leading byte order mark before parsing
            val clean = String(fetchBytes(endpoint, 5000000)).trimStart('\uFEFF')
            val arr = JSONObject(clean).getJSONArray("list")
            val items = ArrayList<Program?>(arr.length().coerceAtMost(60))
            // At most 60 entries are parsed per page.
            for (i in 0 until arr.length().coerceAtMost(60)) {
                items += parseVodItem(arr.getJSONObject(i), site)
            }
            items.filterNotNull().filter { type == null || it.kind == type }
        } catch (_: Exception) {
            // A cancelled coroutine still throws here, so cancellation is not swallowed as an
            // empty result.
            currentCoroutineContext().ensureActive()
            emptyList()
        }
    }

    suspend fun resolveItem(item: Program, currentList: List<Program>, allowStale: Boolean): Program? {
        // TV items are never fetched and are only looked up by key in currentList.
        if (item.isTv()) return currentList.find { it.key == item.key }
        // When allowStale is false, an item that already has episodes is returned unchanged.
        if (!allowStale && item.episodes.isNotEmpty()) return item

        fetchPage(item.origin, ids = item.id)
            .find { row -> row.id == item.id && row.key == item.key }
            ?.also { return it }

        return searchAcrossSites(item.title).find { row -> row.key == item.key }
    }
}
