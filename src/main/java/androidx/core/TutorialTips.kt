/*
 * Supplies the tutorial's tip strings and the composable that shows one: TipTexts maps a step
 * number to a string resource and resolves it through AppContext, and TipLabel draws the text and
 * then reports that it was shown.
 */
package androidx.core

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.pocketfood.R

/** The screen's width in pixels, the unit the tutorial's fingers are placed in. */
val appWidthPx: Int get() = AppContext.context.resources.displayMetrics.widthPixels

/** The tips of the tutorial's steps. */
object TipTexts {

    private val tips = mapOf(
        1 to R.string.tutorial_tip_1, 2 to R.string.tutorial_tip_2, 9 to R.string.tutorial_tip_9,
        10 to R.string.tutorial_tip_10, 11 to R.string.tutorial_tip_11, 12 to R.string.tutorial_tip_12,
    )

    /**
     * Steps without an entry, such as 3 to 8, get an empty string.
     */
    fun textFor(stage: Int): String = tips[stage]?.let { AppContext.getString(it) } ?: ""
}

/**
 * A tip's text, at the top of its bubble (the tip image's upper part), so that what a step shows
 * at the screen's centre under the tip (the publicity steps' description) stays clear of it;
 * [onLaunchEffect] runs once the text is shown.
 */
@Composable
fun TipLabel(
    text: String,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    textAlign: TextAlign,
    onLaunchEffect: () -> Unit,
) {
    Text(text, modifier.fillMaxHeight().padding(top = 6.dp), color = color, fontSize = fontSize, textAlign = textAlign, lineHeight = 20.sp)
    // Keyed on the text, so the callback runs again whenever the shown text changes, not on every
    // recomposition.
    LaunchedEffect(text) { onLaunchEffect() }
}
