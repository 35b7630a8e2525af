/*
 * Builds the player's Compose controls: two jump buttons with a hand-drawn circular arrow, a
 * play/pause orb, a seek timeline, and an ambient backdrop tinted from the playing video. The
 * backdrop loop copies the SurfaceView's frame into a tiny bitmap every 1.25 s, averages two
 * strips into colours, and animates a vertical gradient toward them. The timeline keeps one float
 * state that is shared by its gesture handlers, its drawing and its time label. A drag only
 * previews a position, and seek is called once when the drag ends or on a tap.
 */
package app.player

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.Role
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.foundation.gestures.detectTapGestures
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun JumpButton(forward: Boolean, enabled: Boolean = false, click: () -> Unit) {
    // The label is exposed to accessibility services as the click label, so it follows the
    // button's direction.
    val action = if (forward) "快进 15 秒" else "快退 15 秒"
    Box(
        modifier = Modifier
            .size(if (enabled) 56.dp else 48.dp)
            .background(if (enabled) Color.Black.copy(alpha = .45f) else Color.Transparent, CircleShape)
            .clickable(
                onClickLabel = action,
                role = Role.Button,
                onClick = click,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(Modifier.size(31.dp)) {
            drawJumpIcon(forward)
        }
        // The text is centred over the icon canvas by the Box and nudged 1 dp down.
        SvgText("15", color = colorWhite, fontSize = 11, bold = true, modifier = Modifier.offset(y = 1.dp))
    }
}

private fun DrawScope.drawJumpIcon(forward: Boolean) {
    // The arc spans 79% of the canvas, and the same margin is used on every side to centre it. On
    // a 31 dp canvas that is about 24.5 dp wide, with a margin of about 3.3 dp.
    val span = size.width * 0.79f
    val left = (size.width - span) * 0.5f
    val direction = if (forward) 1f else -1f
    val stroke = 1.9f.dp.toPx()
    // Top of the arc, where the arrow head sits
    val tip = Offset(center.x, left)

    // Angles start at 3 o'clock and grow clockwise. Forward goes -47° + 317° = 270°, and backward
    // goes -133° - 317° = -450°. Both finish at the top, where tip is, and leave a 43° gap.
    drawArc(
        color = colorWhite,
        startAngle = if (forward) -47f else -133f,
        sweepAngle = 317f * direction,
        useCenter = false,
        topLeft = Offset(left, left),
        size = Size(span, span),
        style = Stroke(width = stroke, cap = StrokeCap.Round),
    )
    // The two strokes run from the tip backwards against the direction, one upward and one
    // downward, to form the chevron. Forward therefore points right.
    listOf(-1, 1).forEach { side ->
        drawLine(
            color = colorWhite,
            start = tip,
            end = Offset(
                x = tip.x - direction * size.width * 0.13f,
                y = tip.y + side * size.width * 0.103f,
            ),
            strokeWidth = stroke,
            cap = StrokeCap.Round,
        )
    }
}

@Composable
fun Light(view: SurfaceView?, visible: Boolean) {
    // These colours are shown until the first successful frame sample replaces them.
    val top = remember { mutableStateOf(Color(0xFF203D44)) }
    val base = remember { mutableStateOf(Color(0xFF453040)) }
    // The 1150 ms fade is shorter than the 1250 ms poll, so a transition normally settles before
    // the next colour arrives.
    val topColor by animateColorAsState(top.value, tween(1150), label = "top")
    val baseColor by animateColorAsState(base.value, tween(1150), label = "base")
    // The effect restarts whenever view or visible changes, which cancels the old loop. While the
    // view is hidden or null, the last colours stay.
    LaunchedEffect(view, visible) {
        if (view == null || !visible) return@LaunchedEffect
        // PixelCopy scales the whole frame into 12×6 pixels, so each pixel already stands for a
        // region. The one bitmap is reused by every request.
        val bitmap = Bitmap.createBitmap(12, 6, Bitmap.Config.ARGB_8888)
        // The callback runs on the main looper, so the state writes below happen on the main
        // thread.
        val handler = Handler(Looper.getMainLooper())
        while (isActive) {
            // Copies are skipped while the surface is invalid. Any exception thrown by request is
            // dropped, and polling continues.
            if (view.holder.surface.isValid) runCatching {
                PixelCopy.request(view, bitmap, { result ->
                    if (result == PixelCopy.SUCCESS && isActive) {
                        // Rows 0–1 feed the upper colour and rows 4–5 feed the lower one. Rows 2–3
                        // are not sampled.
                        top.value = bitmap.sampleColor(0)
                        base.value = bitmap.sampleColor(4)
                    }
                }, handler)
            }
            delay(1_250)
        }
    }
    Canvas(Modifier.fillMaxSize()) {
        drawGradient(topColor, baseColor)
    }
}

// Averages a two-row strip of the frame into a muted backdrop colour
private fun android.graphics.Bitmap.sampleColor(row: Int): Color {
    // The loop reads columns 1–10 of two rows, which skips the edge columns, giving 20 pixels,
    // hence the division by 20. Each sum is at most 20 × 255 = 5100.
    var red = 0
    var green = 0
    var blue = 0
    for (y in row..row + 1) for (x in 1..10) {
        val pixel = getPixel(x, y)
        red += android.graphics.Color.red(pixel)
        green += android.graphics.Color.green(pixel)
        blue += android.graphics.Color.blue(pixel)
    }
    val hsv = FloatArray(3).also {
        android.graphics.Color.RGBToHSV(red / 20, green / 20, blue / 20, it)
    }
    // Saturation is boosted and clamped, and brightness is cut and capped, so the backdrop stays
    // dark. A grey frame gets saturation 0.13, and a white one gets value 1 × 0.57, capped to
    // 0.39.
    return Color.hsv(
        hsv[0],
        (hsv[1] * 1.55f).coerceIn(.13f, .82f),
        (hsv[2] * .57f).coerceIn(.075f, .39f),
    )
}

private fun DrawScope.drawGradient(top: Color, base: Color) {
    // The sampled colours sit at 19% and 44% of the height. They fade to colorDeep at the top edge
    // and again from 88% down.
    drawRect(
        Brush.verticalGradient(
            0f to colorDeep,
            .19f to top,
            .44f to base,
            .88f to colorDeep,
        ),
    )
}

@Composable
fun PlayOrb(playing: Boolean, toggle: () -> Unit) {
    Box(
        Modifier
            .size(57.dp)
            .background(colorAccent, CircleShape)
            .clickable(onClick = toggle),
        contentAlignment = Alignment.Center,
    ) {
        // While playing, two bars form a pause glyph. Otherwise the play icon is shown.
        if (playing) Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
            repeat(2) {
                Box(
                    Modifier
                        .width(5.dp)
                        .height(19.dp)
                        .background(colorDeep, barShape),
                )
            }
        } else Icon(
            Icons.Filled.PlayArrow,
            contentDescription = "播放",
            tint = colorDeep,
            modifier = Modifier.size(34.dp),
        )
    }
}

/**
 * The value of dragging is negative when idle, which gives a 9 dp halo and a 4 dp thumb. During a
 * drag these grow to 14 dp and 7 dp.
 */
private fun DrawScope.drawTrack(progress: Float, dragging: MutableFloatState) {
    val edge = size.width * progress
    val y = center.y
    drawLine(
        colorWhite.copy(alpha = .29f),
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = 3.dp.toPx(),
        cap = StrokeCap.Round,
    )
    drawLine(
        colorAccent,
        start = Offset(0f, y),
        end = Offset(edge, y),
        strokeWidth = 3.dp.toPx(),
        cap = StrokeCap.Round,
    )
    drawCircle(
        colorAccent.copy(alpha = .18f),
        (if (dragging.floatValue < 0f) 9f else 14f).dp.toPx(),
        Offset(edge, y),
    )
    drawCircle(
        colorAccent,
        (if (dragging.floatValue < 0f) 4f else 7f).dp.toPx(),
        Offset(edge, y),
    )
}

@Composable
fun Timeline(position: Long, duration: Long, seek: (Long) -> Unit) {
    // Dragged fraction of the track, or -1 while not dragging
    val dragging = remember { mutableFloatStateOf(-1f) }
    // During a drag, the dragged fraction replaces the player position, so the thumb and the time
    // follow the finger before any seek.
    val shownPosition = if (dragging.floatValue < 0f) position else (duration * dragging.floatValue).toLong()
    // A zero duration is treated as 1 to avoid dividing by zero. For example, 30000 / 120000 gives
    // 0.25.
    val progress = (shownPosition.toFloat() / duration.coerceAtLeast(1L)).coerceIn(0f, 1f)
    Column {
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(34.dp)
                .pointerInput(duration) {
                    // A tap seeks at once. For example, x = 300 on a 1200 px track with duration
                    // 120000 seeks to 30000.
                    detectTapGestures { seek((it.x / size.width * duration).toLong().coerceIn(0, duration)) }
                }
                .pointerInput(duration) {
                    // Drag callbacks only move the preview fraction, and seek runs once in
                    // onDragEnd. A cancelled drag resets the preview without seeking. Each change
                    // is consumed, so other handlers do not also act on it.
                    detectHorizontalDragGestures(
                        onDragStart = { dragging.floatValue = (it.x / size.width).coerceIn(0f, 1f) },
                        onHorizontalDrag = { change, _ ->
                            change.consume()
                            dragging.floatValue = (change.position.x / size.width).coerceIn(0f, 1f)
                        },
                        onDragEnd = {
                            seek((dragging.floatValue * duration).toLong().coerceIn(0, duration))
                            dragging.floatValue = -1f
                        },
                        onDragCancel = { dragging.floatValue = -1f },
                    )
                },
        ) {
            drawTrack(progress, dragging)
        }
        Row(Modifier.fillMaxWidth()) {
            // The current time turns to the accent colour while a drag preview is shown.
            SvgText(formatDuration(shownPosition), color = if (dragging.floatValue < 0f) colorWhite else colorAccent, fontSize = 12, modifier = Modifier.weight(1f))
            SvgText(formatDuration(duration), color = colorSoft, fontSize = 12)
        }
    }
}
