/*
 * Shows a loading image that fades in and spins without end. A remembered flag starts false and is
 * set true after the first composition, and that one change drives both the fade-in and the
 * rotation target.
 */
package androidx.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selnonex.pocketfood.R

@Composable
fun LoadingUi(modifier: Modifier) {
    var visible by remember { mutableStateOf(false) }
    // Moving the target from 0 to 360 starts an endlessly repeating 3000 ms linear tween, so the
    // image makes one full turn every three seconds.
    val rotation by animateFloatAsState(
        targetValue = if (visible) 360f else 0f,
        animationSpec = infiniteRepeatable(
            tween(3000, easing = LinearEasing)
        )
    )
    // Keyed on Unit, this runs once each time the loader enters composition, so the flag flips
    // after the first frame and the enter transition plays.
    LaunchedEffect(Unit){
        visible = true
    }
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()){
        PainterImage(
            // Drawable resource of the spinning loading image
            painter = painterResource(R.drawable.ic_loading),
            modifier = Modifier
                .width(50.dp)
                .padding(8.dp)
                .graphicsLayer {
                    this.rotationZ = rotation
                }
        )
    }
}
