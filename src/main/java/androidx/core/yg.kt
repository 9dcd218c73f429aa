package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.navigation.NavController

/** The UI helpers under their short names: b image, a text, i button click, j navigate. */
object yg {
    @Composable
    fun b(painter: Painter, modifier: Modifier = Modifier) = PainterImage(painter, modifier)

    @Composable
    fun a(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = TextUnit.Unspecified, color: Color = Color.Unspecified, textAlign: TextAlign? = TextAlign.Center) =
        AppText(text, modifier, fontSize, color, textAlign)

    fun i(modifier: Modifier, onClick: () -> Unit) = modifier.buttonClickable(onClick = onClick)

    fun j(controller: NavController, route: String) = navigateTo(controller, route)
}
