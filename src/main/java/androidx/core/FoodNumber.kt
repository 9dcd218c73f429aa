/*
 * Draws a floating "+income" label for one placed food. While the breathe flag is true, the label
 * repeatedly rises from 1/36 to 1/3 of the screen width and fades out. Two effects keyed on the
 * same flag drive separate Animatables for offset and alpha, and the graphics layer reads both on
 * every frame. When the flag turns false, both values snap back to their start, which the layer
 * shows as hidden.
 */
package androidx.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.selnonex.pocketfood.config.bean.Food

@Composable
fun FoodNumber(
    food: Food,
    viewHeight: Int,
    breatheState: State<Boolean>
) {
    // For example, a 1080px-wide screen starts the float at 30px.
    val translationYStart =
        AppContext.context.resources.displayMetrics.widthPixels * (1f / 36f) // 进入动画开始位置

    // Remembered so the animation state survives recomposition.
    val animatableY = remember { Animatable(translationYStart) }
    val animatableAlpha = remember { Animatable(1f) } // 出场透明度
    // Keyed on the flag: each change cancels the running animation and restarts this block.
    LaunchedEffect(breatheState.value) {
        if (!breatheState.value) {
            animatableY.snapTo(translationYStart)
        } else {
            animatableY.snapTo(translationYStart) // 立即回到起始位置
            // Rises to width/3, for example 360px at 1080px. Each cycle is a 2000ms delay, then
            // 800ms of motion, 2800ms in total, and the first cycle starts 250ms late.
            animatableY.animateTo(
                targetValue = AppContext.context.resources.displayMetrics.widthPixels * (1f / 3f), // 进入动画结束位置
                animationSpec = infiniteRepeatable(
                    animation = tween(800, 2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                    initialStartOffset = StartOffset(250)
                )
            )
        }
    }

    // This effect restarts together with the one above on each flag change, so both animations
    // always begin from their start values at the same time.
    LaunchedEffect(breatheState.value) {
        if (!breatheState.value) {
            animatableAlpha.snapTo(1f) // 立即显示
        } else {
            animatableAlpha.snapTo(1f) // 立即显示
            // Uses the same timing as the Y animation, so fade and rise stay in step.
            animatableAlpha.animateTo(
                targetValue = 0f,
                animationSpec = infiniteRepeatable(
                    animation = tween(800, 2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                    initialStartOffset = StartOffset(250)
                )
            )
        }
    }

    // The label shows the per-second income of food.type with a plus sign. zIndex grows with
    // uniqueId, so labels with higher ids are drawn above lower ones.
    Text(
        text = "+${NumberFormatter.format(incomePerSecond(food.type))}",
        modifier = Modifier
            .zIndex(1f + food.uniqueId)
            .absoluteOffset {
                // The offset lambda is evaluated at placement, so FoodPositions.foodOffset
                // supplies this food's position from its uniqueId and viewHeight without needing a
                // recomposition.
                FoodPositions.foodOffset(food.uniqueId, viewHeight)
            }
            .graphicsLayer {
                // A value of exactly 1 means idle or still in the delay, so the text stays hidden
                // until the fade begins.
                alpha = if (animatableAlpha.value == 1f) 0f else animatableAlpha.value
                // Negated so that a growing value moves the text upward.
                translationY = -animatableY.value
            },
        color = Color(0xFF49120C),
        fontSize = 14.sp
    )
}
