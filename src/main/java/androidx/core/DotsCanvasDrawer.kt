/*
 * Draws into the scope's canvas, sizing and spacing every dot from the screen width in pixels read
 * through AppContext.
 */
package androidx.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

// Draws a row of ten dots centred horizontally; dots below count use the second colour.
internal class DotsCanvasDrawer(private val count:Int): (DrawScope) -> Unit{
    override fun invoke(scope: DrawScope) {
        with(scope){
            drawIntoCanvas {
                for(i in 0 until 10){
                    // A count of 3 gives dots 0–2 in the second colour and 3–9 in the first. On a
                    // 1080px-wide screen the radius is 9px and the step is (0.025*1080.5).toInt()
                    // = 27px. Since i - 4.5 runs from -4.5 to 4.5, dot 0 sits 121.5px left of
                    // centre.
                    drawCircle(color = if(count <= i) Color(0xFFAA5C2E) else Color(0xFF2AFF00),
                        radius = 0.008333334f * AppContext.context.resources.displayMetrics.widthPixels,
                        center = center.copy(
                            x = (i - 4.5f) * (0.025f * (AppContext.context.resources.displayMetrics.widthPixels + 0.5f)).toInt() + center.x)
                    )
                }
            }
        }
    }
}
