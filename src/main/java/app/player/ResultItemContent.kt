/*
 * Draws one tappable row of a lazy results list for the program at index idx, with a bold title, a
 * smaller subtitle and the view model's like control. The subtitle comes from the view model's
 * watch history, so the row depends on state held outside this class.
 */
package app.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ResultItemContent(
    private val items: List<Program>,
    private val viewModel: SearchViewModel,
    private val query: String,
    private val saved: List<Program>
) {
    @Composable
    fun renderItem(row: LazyItemScope, idx: Int) {
        // idx must be a valid index into items, or this throws.
        val item = items[idx]

        // A tap runs an action built from the view model, the query, this item and the saved list.
        Row(modifier = Modifier.fillMaxWidth().clickable(onClick = RemoveMatchingAction(viewModel, query, item, saved)).padding(start = 18.dp, end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f).padding(vertical = 10.dp)) {
                Label(item.title, 16, colorWhite, true)
                val hist = viewModel.watchHistory.find { it.program.key == item.key }
                // TV items always show tvLabel. Other items with a history entry show the entry's
                // label, then " · ", then its formatted time. Items without one show their status.
                val watch = if (hist != null && !item.isTv()) "${hist.label}  ·  ${formatDuration(hist.time)}" else if (item.isTv()) item.tvLabel else item.status
                Label(watch, 12, colorSoft)
            }
            viewModel.Like(item)
        }
    }
}
