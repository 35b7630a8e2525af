/*
 * Drives the app as a user would: starts the VOD stand-in, launches MainActivity under Robolectric,
 * and reads, taps and types into its Compose scene through the semantics tree.
 */
package app.player

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cn.yangzaizai.wokan.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.io.File

class App {
    init {
        vod.VodServer.start()
    }

    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    private var frameNanos = 0L

    /** Runs the main looper and draws frames for about ms of real time. */
    fun idle(ms: Long = 50) {
        val end = System.currentTimeMillis() + ms
        do {
            Snapshot.sendApplyNotifications()
            ShadowLooper.idleMainLooper()
            frameNanos += 16_000_000L
            activity.scene?.render(frameNanos)
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
    }

    /** Idles until the condition holds, failing after the timeout. */
    fun await(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen shows ${texts()}" }
            idle(30)
        }
    }

    private fun field(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(target) }
            type = type.superclass
        }
        return null
    }

    /** The semantics owners of the scene: its main root and the layers that dialogs open. */
    private fun owners(): List<SemanticsOwner> {
        val scene = field(activity.scene ?: return emptyList(), "scene")!!
        val roots = listOf(field(scene, "mainOwner")!!) + (field(scene, "layers") as List<*>).map { field(it!!, "owner")!! }
        return roots.map { it.javaClass.getMethod("getSemanticsOwner").invoke(it) as SemanticsOwner }
    }

    fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        // Nodes that a lazy list keeps for reuse, or has not placed, are not on screen.
        fun walk(node: SemanticsNode) {
            if (node.layoutInfo.isDeactivated || !node.layoutInfo.isPlaced) return
            all += node
            node.children.forEach(::walk)
        }
        owners().forEach { walk(it.unmergedRootSemanticsNode) }
        return all
    }

    private fun SemanticsNode.words(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(config.getOrNull(SemanticsActions.OnClick)?.label))

    fun texts(): List<String> = nodes().flatMap { it.words() }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /**
     * Taps the first node showing text, or the nearest clickable node around it. With until, the
     * tap is repeated (at most three times) while a list still settling has not yet taken it.
     */
    fun click(text: String, until: (() -> Boolean)? = null) {
        repeat(3) {
            var node: SemanticsNode? = nodes().firstOrNull { n -> n.words().any { it == text } }
                ?: nodes().firstOrNull { n -> n.words().any { it.contains(text) } }
            checkNotNull(node) { "no \"$text\" on screen: ${texts()}" }
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            checkNotNull(node?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "\"$text\" is not clickable" }.invoke()
            idle()
            if (until == null) return
            val end = System.currentTimeMillis() + 4_000
            while (System.currentTimeMillis() < end) {
                if (until()) return
                idle(30)
            }
        }
        check(until!!()) { "tapping \"$text\" did nothing; screen shows ${texts()}" }
    }

    /** Taps the control that opens a text field, then types text into it and submits it. */
    fun enter(opener: String, text: String) {
        click(opener) { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        type(text)
    }

    /** Opens the first programme of the home list and waits until it plays. */
    fun openFirstShow(): App {
        await("both hosts") { shows("山海情长") && shows("城市漫游") }
        click("山海情长") { shows("选集") }
        await("playback") { shows("正在播放") && shows("第1集") }
        return this
    }

    /** Types into the focused-or-first text field and submits it from the keyboard. */
    fun type(text: String) {
        await("a text field") { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
        nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        idle()
    }

    fun png(path: String) {
        idle()
        val image = activity.scene!!.render(frameNanos)
        File(path).apply { parentFile.mkdirs() }.writeBytes(image.encodeToData()!!.bytes)
    }
}
