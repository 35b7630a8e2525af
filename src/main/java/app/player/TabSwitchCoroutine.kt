/*
 * Loads the page after the category's stored page count, which is page 2 when none is stored. It
 * then swaps recentList when the view model's title matches that category.
 */
package app.player

suspend fun runSuspend(viewModel: SearchViewModel, category: ContentType) {
    val pages = viewModel.loadingStates[category] ?: 1
    viewModel.loadEpisodes(category, pages + 1)
    if (viewModel.title == category.label) {
        viewModel.recentList = if (category == ContentType.SHOW) viewModel.featured else viewModel.currentList
    }
}
