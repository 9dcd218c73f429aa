/*
 * Wraps Compose's Image, Text and Box with the app's defaults, and routes click handling through
 * plainClickable and buttonClickable. BoxText nests an AppText in a Box, and OutlinedText stacks
 * two Text layers of one string in a centred Box to draw an outline.
 */
package androidx.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The screens' image and text helpers. Images are decorative (no content description). Text is
 * centred unless a caller says otherwise.
 */
@Composable
fun PainterImage(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null
) = Image(painter, null, modifier, contentScale = contentScale, colorFilter = colorFilter)

/**
 * Passing null for textAlign leaves alignment to the Text default; maxLines defaults to no limit.
 */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE
) = Text(text, modifier, color, fontSize, textAlign = textAlign, maxLines = maxLines)

/** The text inside a box that places it (centred by default) within the modifier's bounds. */
@Composable
fun BoxText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    contentAlignment: Alignment = Alignment.Center,
    maxLines: Int = Int.MAX_VALUE
) = Box(modifier, contentAlignment) { AppText(text, fontSize = fontSize, color = color, maxLines = maxLines) }

/** Outlined text: the stroke is drawn first, the fill on top of it, both in the same text style. */
@Composable
fun OutlinedText(text: String, color: Color, strokeColor: Color, fontSize: TextUnit, strokeWidth: Dp) =
    Box(contentAlignment = Alignment.Center) {
        // Stroke takes pixels, so the width is converted with the current density; 2 dp at density
        // 3.0 is a 6 px stroke.
        val stroke = Stroke(with(LocalDensity.current) { strokeWidth.toPx() })
        Text(text, color = strokeColor, fontSize = fontSize, style = LocalTextStyle.current.merge(TextStyle(drawStyle = stroke)))
        // The fill layer has no drawStyle, so it draws solid glyphs at the same size and place
        // over the outline layer.
        Text(text, color = color, fontSize = fontSize)
    }

/** Click helpers that take the modifier as their first argument. */
object UiComponents {
    /**
     * Only clickableArea forwards enabled; the other helpers leave it at the callee's default.
     */
    fun clickableArea(modifier: Modifier, enabled: Boolean = true, onClick: () -> Unit) = modifier.plainClickable(enabled, onClick)

    fun clickableItem(modifier: Modifier, onClick: () -> Unit) = modifier.plainClickable(onClick = onClick)

    fun clickableButton(modifier: Modifier, onClick: () -> Unit) = modifier.buttonClickable(onClick = onClick)

    /**
     * clickableItem and clickableBackground make the identical call, so they differ only in name.
     */
    fun clickableBackground(modifier: Modifier, onClick: () -> Unit) = modifier.plainClickable(onClick = onClick)
}
