/*
 * The home screen's parts: Stage, the pager over the browse or result list with the rows under it,
 * Finder, the search panel that hasMore opens, and the shared text, colours, shapes and small
 * controls that the home and watch screens draw with. Label comes in the source form and in the
 * compiled form (composer, changed, default) that the compiled-form lambdas call.
 */
package app.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * Colors.Text and Colors.Accent read the same two values as TextPrimary and Accent below, so
 * either spelling draws the same colour.
 */
object Colors {
    val Text = colorWhite
    val Accent = colorAccent
}

internal val TextPrimary = colorWhite
internal val Accent = colorAccent
internal val SheetColor = colorMid
internal val SearchPanelColor = colorMid
/**
 * RoundedCornerShape(50) is a percentage, so each corner is half the shorter side and anything
 * clipped to it becomes a pill whatever its height. PanelShape and barShape use fixed dp radii
 * instead.
 */
internal val CapsuleShape = RoundedCornerShape(50)
internal val PanelShape = RoundedCornerShape(16.dp)
internal val barShape = RoundedCornerShape(2.dp)

/**
 * A compiled-form composable lambda (a ComposableLambda from composableLambdaInstance) as the
 * composable function type it stands for. The cast is unchecked on purpose: Kotlin's function-arity
 * check counts a ComposableLambda as a Function2 whatever its arity.
 */
@Suppress("UNCHECKED_CAST")
fun <T> asComposable(lambda: Any): T = lambda as T

/**
 * Every text of these screens goes through here. The size is taken as sp, bold chooses between
 * only two weights, and text past maxLines ends in an ellipsis. The default of Int.MAX_VALUE lines
 * means no limit.
 */
@Composable
fun Label(text: String, size: Int, color: Color = colorWhite, bold: Boolean = false, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) {
    Text(
        text,
        modifier,
        color = color,
        fontSize = size.sp,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Label in compiled form: a parameter whose bit is set in default (4 colour, 8 bold, 16 modifier,
 * 32 maxLines) takes its default value.
 */
@JvmName("Label")
@Suppress("UNCHECKED_CAST")
fun Label(text: String, size: Int, color: Color, bold: Boolean, modifier: Modifier?, maxLines: Int, composer: Composer, changed: Int, default: Int) {
    // The mask is read bit by bit. For example default = 4 or 16 = 20 keeps the given bold and
    // maxLines but draws in colorWhite with a plain Modifier. A null modifier also falls back to
    // Modifier when bit 16 is clear. Bold holds only when bit 8 is clear and bold is true.
    val body: @Composable () -> Unit = {
        Label(
            text,
            size,
            if (default and 4 != 0) colorWhite else color,
            default and 8 == 0 && bold,
            if (default and 16 != 0) Modifier else modifier ?: Modifier,
            if (default and 32 != 0) Int.MAX_VALUE else maxLines,
        )
    }
    (body as (Composer, Int) -> Unit)(composer, 1)
}

/**
 * Forwards to Label with maxLines fixed at 1, so the text never wraps. Note that fontSize comes
 * after color here, the reverse of Label's order.
 */
@Composable
fun SvgText(text: String, color: Color, fontSize: Int, bold: Boolean = false, modifier: Modifier = Modifier) {
    Label(text, fontSize, color, bold, modifier, 1)
}

/**
 * The icon is always tinted TextPrimary. description becomes the content description, which the
 * test harness in App.kt also reads as on-screen words when it looks for something to tap.
 */
@Composable
fun RoundIconButton(icon: ImageVector, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = description, tint = TextPrimary)
    }
}

/**
 * The capsule is at least 40dp tall. A primary button fills with Accent and draws its label in
 * colorDeep; any other gets 14% white behind TextPrimary. clip comes before background and
 * clickable so the fill and the ripple follow the capsule. padding comes after clickable, so the
 * padded area is tappable too.
 */
@Composable
fun PillButton(text: String, primary: Boolean = false, onClick: () -> Unit) {
    Box(
        Modifier.heightIn(min = 40.dp)
            .clip(CapsuleShape)
            .background(if (primary) Accent else Color.White.copy(alpha = 0.14f))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Label(text, 14, if (primary) colorDeep else TextPrimary, true)
    }
}

/** A tappable hint in the shape of a search field. */
@Composable
fun SearchHint(hint: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier is extended, not replaced, so its size or padding applies outside the
    // capsule. The icon has no content description, which leaves the hint as the only words on the
    // control.
    Row(
        modifier.fillMaxWidth()
            .clip(CapsuleShape)
            .background(Color.White.copy(alpha = 0.09f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Search, contentDescription = null, tint = colorSoft)
        Label(hint, 14, colorSoft, modifier = Modifier.padding(start = 10.dp))
    }
}

/** One line of text with a search action on the keyboard, and a close button. */
@Composable
fun SearchField(value: String, onChange: (String) -> Unit, onSubmit: () -> Unit, onClose: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the field all the width the two buttons leave. The keyboard's search
        // action and the search button both call onSubmit, so both ways of submitting behave the
        // same.
        BasicTextField(
            value,
            onChange,
            Modifier.weight(1f).clip(CapsuleShape).background(Color.White.copy(alpha = 0.09f)).padding(14.dp),
            textStyle = TextStyle(color = TextPrimary, fontSize = 16.sp),
            cursorBrush = SolidColor(Accent),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSubmit() }),
            singleLine = true,
        )
        RoundIconButton(Icons.Filled.Search, "搜索", onSubmit)
        RoundIconButton(Icons.Filled.Close, "关闭", onClose)
    }
}

/** The heart of a row: saved shows are filled in the accent colour. */
@Composable
fun SearchViewModel.Like(show: Show) {
    // saved is read once per composition and decides the icon, its description and its tint
    // together, so the three always agree. Each tap hands the show to toggleSaved.
    val saved = isSaved(show)
    IconButton(onClick = { toggleSaved(show) }) {
        Icon(
            if (saved) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = if (saved) "取消收藏" else "收藏",
            tint = if (saved) Accent else colorSoft,
        )
    }
}

/** A tap on a result row publishes the list with that show first, then opens it. */
class RemoveMatchingAction(
    private val viewModel: SearchViewModel,
    private val query: String,
    private val item: Show,
    private val saved: List<Show>,
) : () -> Unit {
    /**
     * Example: with saved = [A, B, C] and item B, the published list is [B, A, C]. An item not in
     * saved is simply put in front, so the list grows by one. The current selectedTab is passed
     * through unchanged, and showResults is called before selectShow.
     */
    override fun invoke() {
        viewModel.showResults(query, listOf(item) + saved.filter { it.id != item.id }, viewModel.selectedTab)
        viewModel.selectShow(item)
    }
}

@Composable
private fun Poster(show: Show, modifier: Modifier) {
    // The producer reruns whenever show.art changes. A blank art string sets null without any
    // load. Until the first load returns, or when loadPoster gives null, the panel is just the
    // clipped colorMid box.
    val image by produceState<ImageBitmap?>(null, show.art) {
        value = if (show.art.isBlank()) null else loadPoster(show.art)?.asImageBitmap()
    }
    Box(modifier.clip(PanelShape).background(colorMid)) {
        // Crop fills the panel's fixed size and cuts off whatever overflows, rather than leaving
        // bars around the poster.
        image?.let { Image(it, show.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
    }
}

/**
 * Draws one poster card per show in the pager and the same shows again as rows in the list below.
 * The caller owns sky, whose page count has to fit the list.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun Stage(m: SearchViewModel, shows: List<Show>, sky: PagerState) {
    val haptics = LocalHapticFeedback.current
    // Keyed on the pager state only, so it starts once per PagerState. snapshotFlow skips repeats
    // of the same page, so only real page changes reach PageChangeCollector, together with this
    // composition's haptics.
    LaunchedEffect(sky) {
        snapshotFlow { sky.currentPage }.collect(PageChangeCollector(haptics))
    }
    // Three pages before the end of the home list, or of a kind's own result list, the next page of
    // that page's kind is loaded, and of both kinds on a channel page; a load runs to its end even
    // when the list grows meanwhile.
    val currentShows by rememberUpdatedState(shows)
    // The effect is keyed on sky alone, so currentShows lets it read the newest list without
    // restarting. Example: with 20 shows, pages 17 to 19 trigger a load and page 16 does not. A
    // page past the list finds no show and loads nothing.
    LaunchedEffect(sky) {
        snapshotFlow { sky.currentPage }.collect { page ->
            val show = currentShows.getOrNull(page)
            if (show == null || page < currentShows.size - 3) return@collect
            for (kind in if (show.isLive) listOf(ContentType.SHOW, ContentType.FUN) else listOf(show.kind)) {
                // A kind loads only on the home list, where recentList is null, or when the title
                // equals that kind's label.
                if (m.recentList == null || m.title == kind.label) runSuspend(m, kind)
            }
        }
    }
    Column(Modifier.fillMaxSize().background(colorDeep).statusBarsPadding()) {
        Row(Modifier.padding(horizontal = 18.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Label(m.title, 24, colorWhite, true, Modifier.weight(1f))
            // Tapping search sets hasMore to true; Finder's back handler and close button set it
            // back to false.
            RoundIconButton(Icons.Filled.Search, "搜索") { m.setHasMore(true) }
        }
        if (m.message.isNotEmpty()) Label(m.message, 13, Accent, modifier = Modifier.padding(horizontal = 18.dp))
        // For an empty list the pager is not composed at all, and only the empty row below shows.
        // shows[page] needs sky's page count to be no larger than shows.size.
        if (shows.isNotEmpty()) HorizontalPager(sky, Modifier.fillMaxWidth().height(230.dp)) { page ->
            val show = shows[page]
            Column(Modifier.padding(horizontal = 18.dp).clickable { m.selectShow(show) }) {
                Poster(show, Modifier.fillMaxWidth().height(160.dp))
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The title takes the weight, so a long title is cut to one line with an
                    // ellipsis while the tag capsule keeps its full width.
                    Label(show.title, 18, colorWhite, true, Modifier.weight(1f), 1)
                    Label(show.tag, 12, colorDeep, true, Modifier.clip(CapsuleShape).background(Accent).padding(horizontal = 8.dp))
                }
                Label(show.status, 12, colorSoft, maxLines = 1)
            }
        }
        LazyColumn(Modifier.weight(1f)) {
            // The empty row comes from a shared compiled-form lambda, which asComposable turns
            // into item content.
            if (shows.isEmpty()) item(content = asComposable(BrowseSingletons.INSTANCE.getEmptyLambda()))
            // Stage passes the title where Finder passes the typed query. items then asks
            // renderItem for each index from 0 up to shows.size - 1.
            val rows = ResultItemContent(shows, m, m.title, shows)
            items(shows.size) { rows.renderItem(this, it) }
        }
    }
}

/**
 * The query, the matches and the flags are read from the model on every composition, so each
 * keystroke filters the candidates again without running a search.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun Finder(m: SearchViewModel) {
    val scope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current
    val query = m.getQuery()
    // A blank query shows nothing. Otherwise a title must contain the trimmed query as a
    // case-sensitive substring, and of candidates sharing a key only the first is kept. Example:
    // the query " ab " matches any title containing "ab".
    val matches = if (query.isBlank()) emptyList() else m.getCandidates().filter { it.title.contains(query.trim()) }.distinctBy { it.key }
    // While Finder is composed, system back closes the panel instead of going back from the
    // screen.
    BackHandler { m.setHasMore(false) }
    Column(Modifier.fillMaxSize().background(colorDeep.copy(alpha = 0.97f)).statusBarsPadding()) {
        // Submitting hides the keyboard first, then searches on a coroutine of this composition's
        // scope with the query read at this composition, untrimmed. A search still running is
        // cancelled if Finder leaves the composition.
        SearchField(query, { m.setQuery(it) }, {
            keyboard?.hide()
            scope.launch { m.search(query) }
        }, { m.setHasMore(false) })
        // The searching line and the message line are independent, so both can show at once.
        if (m.isFetching()) Label("正在搜索…", 13, Accent, modifier = Modifier.padding(horizontal = 18.dp))
        if (m.message.isNotEmpty()) Label(m.message, 13, Accent, modifier = Modifier.padding(horizontal = 18.dp))
        LazyColumn(Modifier.weight(1f)) {
            // The title row is always the first item, even when there are no matches.
            item(content = asComposable(BrowseSingletons.INSTANCE.getTitleLambda()))
            val rows = ResultItemContent(matches, m, query, matches)
            items(matches.size) { rows.renderItem(this, it) }
        }
    }
}
