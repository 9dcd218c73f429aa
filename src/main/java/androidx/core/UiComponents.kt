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
 * The screens' image and text helpers. PainterImage and AppText draw; every other name the screens
 * call them by (UiComponents.*, AppImage, StyledText, BoxText, a/b ...) forwards to them.
 * Images are decorative (no content description). Text is centred unless a caller says otherwise.
 */
@Composable
fun PainterImage(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null
) = Image(painter, null, modifier, contentScale = contentScale, colorFilter = colorFilter)

@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE
) = Text(text, modifier, color, fontSize, textAlign = textAlign, maxLines = maxLines)

@Composable
fun AppImage(painter: Painter, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) =
    PainterImage(painter, modifier, contentScale)

@Composable
fun ImageComponent(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

@Composable
fun image(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

@Composable
fun Image(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

@Composable
fun b(painter: Painter, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) =
    PainterImage(painter, modifier, contentScale)

@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE
) = AppText(text, modifier, fontSize, color, textAlign, maxLines)

@Composable
fun styledText(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = TextUnit.Unspecified, color: Color = Color.Unspecified, maxLines: Int = Int.MAX_VALUE) =
    AppText(text, modifier, fontSize, color, maxLines = maxLines)

@Composable
fun TextComponent(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, fontSize: TextUnit = TextUnit.Unspecified, textAlign: TextAlign? = TextAlign.Center, maxLines: Int = Int.MAX_VALUE) =
    AppText(text, modifier, fontSize, color, textAlign, maxLines)

@Composable
fun a(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = TextUnit.Unspecified, color: Color = Color.Unspecified, maxLines: Int = Int.MAX_VALUE, textAlign: TextAlign? = TextAlign.Center) =
    AppText(text, modifier, fontSize, color, textAlign, maxLines)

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
fun c(text: String, color: Color, strokeColor: Color, fontSize: TextUnit, strokeWidth: Dp) =
    Box(contentAlignment = Alignment.Center) {
        val stroke = Stroke(with(LocalDensity.current) { strokeWidth.toPx() })
        Text(text, color = strokeColor, fontSize = fontSize, style = LocalTextStyle.current.merge(TextStyle(drawStyle = stroke)))
        Text(text, color = color, fontSize = fontSize)
    }

object UiComponents {
    @Composable
    fun Image(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

    @Composable
    fun image(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

    @Composable
    fun SimpleImage(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

    @Composable
    fun Icon(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

    @Composable
    fun Text(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = TextUnit.Unspecified, color: Color = Color.Unspecified, maxLines: Int = Int.MAX_VALUE) =
        AppText(text, modifier, fontSize, color, maxLines = maxLines)

    /** ActivationDialog names the size textSize, every other caller fontSize. */
    @Composable
    fun text(
        text: String,
        modifier: Modifier = Modifier,
        fontSize: TextUnit = TextUnit.Unspecified,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = TextAlign.Center,
        maxLines: Int = Int.MAX_VALUE,
        textSize: TextUnit = fontSize
    ) = AppText(text, modifier, textSize, color, textAlign, maxLines)

    @Composable
    fun Label(text: String, fontSize: TextUnit, color: Color, maxLines: Int, modifier: Modifier = Modifier, textAlign: TextAlign? = TextAlign.Center) =
        AppText(text, modifier, fontSize, color, textAlign, maxLines)

    fun clickableArea(modifier: Modifier, enabled: Boolean = true, onClick: () -> Unit) = modifier.clickableArea(enabled, onClick)

    fun clickableItem(modifier: Modifier, onClick: () -> Unit) = modifier.clickableItem(onClick = onClick)

    fun clickableButton(modifier: Modifier, onClick: () -> Unit) = modifier.buttonClickable(onClick = onClick)

    fun clickableBackground(modifier: Modifier, onClick: () -> Unit) = modifier.backgroundClickable(onClick)
}
