/*
 * Hosts the root Compose screen around one remembered SearchViewModel. Each change of pageIndex
 * reloads both categories in parallel and holds loading true until both finish. A browse list is
 * derived from history, featured, current and catalog shows, and recentList replaces it when set.
 * That list and a pager state go to Stage, while a selected show swaps the whole view for Watch.
 */
@file:JvmName("HomeScreenKt")

package app.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import cn.yangzaizai.wokan.MainActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal val colorDeep = Color(0xFF0B0D11)
internal val colorMid = Color(0xFF191D24)
internal val colorAccent = Color(0xFF78F4CE)
@get:JvmName("getColorSoft")
internal val colorSoft = Color(0xFFACB3C0)
@get:JvmName("getColorWhite")
internal val colorWhite = Color(0xFFF5F7FB)

@Composable
internal fun RootScreen(activity: MainActivity) {
    val m = remember { SearchViewModel(ShowRepository(activity)) }
    // Keyed on pageIndex, so a change cancels an unfinished load and starts a new one; finally
    // still clears loading on cancellation.
    LaunchedEffect(m.pageIndex) {
        m.loading = true
        m.message = ""
        try {
            // Waits for both launches; if one fails, the other is cancelled and the failure
            // propagates.
            coroutineScope {
                launch { m.loadEpisodes(ShowCategory.SHOW) }
                launch { m.loadEpisodes(ShowCategory.FUN) }
            }
        } finally {
            m.loading = false
        }
    }
    // With featured [A,B], currentList [C] and allShows [X,Y], index 0 adds A,C and index 1 adds
    // B,X; after allShows is appended and duplicates are removed, the list is A,C,B,X,Y.
    val browing = remember(m.featured, m.currentList, m.loading, m.selectedTab, m.watchHistory) {
        val recentProgram = m.watchHistory.map { it.program }.firstOrNull()
        // Interleave both lists, adding one catalog entry at every index that leaves 1 when divided by 4.
        val mixed = buildList {
            repeat(maxOf(m.featured.size, m.currentList.size)) { index ->
                addAll(listOfNotNull(
                    m.featured.getOrNull(index),
                    m.currentList.getOrNull(index),
                    if (index % 4 == 1) m.allShows.getOrNull(index / 4) else null,
                ))
            }
        }
        // If the newest history show is FUN, the first mixed entry moves to the end. The history
        // show leads, and distinctBy keeps each key's first occurrence.
        val ordered = if (recentProgram?.category == ShowCategory.FUN) mixed.drop(1) + mixed.take(1) else mixed
        (listOfNotNull(recentProgram) + ordered + if (m.loading && mixed.isEmpty()) emptyList() else m.allShows)
            .distinctBy { it.key }
    }
    val stageShows = m.recentList ?: browing
    // key makes a fresh pager state, starting at page 0, for each tab, and its page count follows
    // stageShows.
    val sky = key(m.selectedTab) { rememberPagerState { stageShows.size } }
    val selectedProgram = m.selectedShow
    if (selectedProgram != null) {
        // Closing the player clears the selection and restores the tab saved in browseState.
        Watch(activity, m, selectedProgram) {
            m.selectedShow = null
            m.selectedTab = m.browseState.tab
        }
    } else {
        BackHandler(enabled = m.recentList != null && !m.hasMore, onBack = { m.retryLoad() })
        Stage(m, stageShows, sky)
        if (m.hasMore) {
            Finder(m)
        }
    }
}
