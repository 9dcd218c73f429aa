/*
 * Draws the game's tutorial overlay. TutorialUi reads the game state from GameViewModel and picks
 * what to draw from the current stage number: a bobbing pointing finger, a finger that slides
 * between two foods, or a dimmed tap-to-continue panel with a floating tip bubble. Finger and
 * TextTip each set a remembered flag once inside LaunchedEffect, which starts an endless
 * back-and-forth bob through animateFloatAsState. Tapping the dimmed panel dispatches
 * GameAction.NextTutorialStep, which changes the stage and so recomposes into another branch.
 */
package androidx.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import kotlinx.coroutines.delay

// UI layer for tutorial

@Composable
fun Finger(modifier: Modifier) {
    // Shows a finger image that bobs up and down forever inside a box sized by the caller's
    // modifier. The caller positions it through constraints or an absolute offset.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Starts false, so the first target is the positive offset. Setting it to true after the
        // first composition gives the animation a new target to move toward.
        val isAnimationStarted = remember { mutableStateOf(false) }
        // With RepeatMode.Reverse, the value swings between the two targets every 1500 ms. For
        // appWidthPx = 1080 the targets are +15 and -15 pixels, so the swing scales with screen
        // width.
        val offset = animateFloatAsState(
            targetValue = if (isAnimationStarted.value)
                appWidthPx.toFloat() * -0.0138888888888889f else appWidthPx.toFloat() * 0.0138888888888889f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Reverse
            ),
        )
        LaunchedEffect( Unit ) { isAnimationStarted.value = true }
        PainterImage(
            painterResource(R.drawable.finger),
            Modifier
                .align(Alignment.Center)
                .width(105.dp)
                .graphicsLayer {
                    // The offset is read inside graphicsLayer, so each animation frame only
                    // redraws the layer instead of recomposing the finger.
                    translationY = offset.value
                },
        )
    }
}

/**
 * Shows the stage's tip text over the tip drawable in a fixed 258 by 202 dp bubble that bobs
 * vertically. finishedListener is passed to TipLabel as onLaunchEffect, and TutorialUi uses it to
 * reveal the tap-to-continue line.
 */
@Composable
fun TextTip(
    modifier: Modifier,
    viewState: State<GameState>,
    finishedListener: () -> Unit
) {
    val isAnimationStarted = remember { mutableStateOf(false) }
    // This is the same bobbing scheme as Finger, but faster and wider. For appWidthPx = 1080 it
    // swings between +18 and -18 pixels every 800 ms.
    val offset = animateFloatAsState(
        targetValue = if (isAnimationStarted.value)
            appWidthPx.toFloat() * -0.0166666666666667f else appWidthPx.toFloat() * 0.0166666666666667f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
    )
    LaunchedEffect( Unit ) {
        isAnimationStarted.value = true
    }
    // The bottom padding works out to 20 dp. It lifts the centred text above the lower part of the
    // bubble image.
    TipLabel(
        text = TipTexts.textFor(viewState.value.stage),
        modifier = modifier
            .graphicsLayer {
                translationY = offset.value
            }
            .size(258.dp, 202.dp)
            .paint(
                painterResource(R.drawable.tip),
                contentScale =  ContentScale.FillWidth
            )
            .wrapContentHeight()
            .padding(start = 7.dp, end = 7.dp, bottom = (85 - 65).dp),
        color = colorResource(id = R.color.brown),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        onLaunchEffect = finishedListener
    )
}

/**
 * Entry point of the overlay. An invisible spacer near the bottom of the screen serves as the
 * anchor for finger placement, and the stage number chooses the branch. Stages without a branch
 * draw nothing besides that spacer.
 */
@Composable
fun TutorialUi() {
    // Nothing is drawn unless the game is active and not yet done.
    if (!GameViewModel.getGameState().value.isActive || GameViewModel.getGameState().value.isDone) return
    // Remembering the State object, not its value, means each panelState.value read below tracks
    // later stage changes.
    val panelState = remember { GameViewModel.getGameState() }
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (tipRef, spacerRef) = createRefs()
        // This anchor is 99 dp tall, spans the full width and sits 46 dp above the bottom. The
        // finger constraints below link to its top or bottom.
        Spacer(
            modifier = Modifier
                .constrainAs(spacerRef) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom, margin = 46.dp)
                    width = Dimension.fillToConstraints
                }
                .height(99.dp)
        )
        when (panelState.value.stage) {
            3,
            5 -> {
                // The bottom is linked to the spacer's bottom with a negative margin and a
                // vertical bias of 1, which pushes the finger down. The 105 dp start margin shifts
                // it off centre.
                Finger(
                    modifier = Modifier.constrainAs(createRef()) {
                        linkTo(
                            startMargin = 105.dp,
                            start = parent.start,
                            end = parent.end,
                            top = parent.top,
                            bottom = spacerRef.bottom,
                            bottomMargin = -58.dp,
                            verticalBias = 1f
                        )
                    }
                )
            }
            4,
            6,
            7 -> {
                // This 119 dp tall box sits between the screen top and the spacer top, at 70% of
                // that span. Its children place themselves by absolute offsets inside it.
                Box(
                    modifier = Modifier
                        .constrainAs(createRef()) {
                            linkTo(
                                start = parent.start,
                                end = parent.end,
                                top = parent.top,
                                bottom = spacerRef.top,
                                verticalBias = .7f,
                            )
                        }
                        .height(119.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    when (panelState.value.stage) {
                        4,
                        6 -> {
                            // Looks for the first food of type 1 for which GameStateChecks.isInBox
                            // is true. If none exists, or FoodPositions gives no offset, no finger
                            // is drawn.
                            val sourceFoodId = GameViewModel.getFoods().firstOrNull {
                                it.type == 1 && GameStateChecks.isInBox(it)
                            }?.uniqueId
                            val offsetDensity = sourceFoodId?.let { foodId ->
                                FoodPositions.foodOffset(
                                    foodId,
                                    4
                                )
                            }
                            if (offsetDensity != null) {
                                Finger(
                                    modifier = Modifier.absoluteOffset(
                                        {
                                            // Adds a width-scaled shift to the food's offset,
                                            // truncated to whole pixels. For appWidthPx = 1080 it
                                            // adds 157 to x and 174 to y.
                                            offsetDensity.copy(
                                                x = offsetDensity.x
                                                        + (0.14583333f * (appWidthPx + 0.5f)).toInt(),
                                                y = offsetDensity.y
                                                        + (0.16111112f * (appWidthPx + 0.5f)).toInt()
                                            )
                                        }
                                    )
                                )
                            }
                        }
                        7 -> DragFinger()
                    }
                }
            }
            8 -> {
                // Placed like the stage 3 and 5 finger, but with a start margin of -95 dp instead
                // of 105 dp.
                Finger(
                    modifier = Modifier.constrainAs(createRef()) {
                        linkTo(
                            startMargin = -95.dp,
                            start = parent.start,
                            end = parent.end,
                            top = parent.top,
                            bottom = spacerRef.bottom,
                            bottomMargin = -58.dp,
                            verticalBias = 1f
                        )
                    }
                )
            }
            1,
            2,
            12 -> {
                // The tap line appears when the tip's listener sets topTextVisible.
                // bottomTextVisible follows 500 ms later and only gates the tap.
                val topTextVisible = remember { mutableStateOf(false) }
                val bottomTextVisible = remember { mutableStateOf(false) }
                // Runs again each time topTextVisible changes. Hiding the top text clears the gate
                // at once, while showing it opens the gate only after the delay.
                LaunchedEffect( topTextVisible.value ) {
                    if ( !topTextVisible.value ) bottomTextVisible.value = false
                    else {
                        delay(500)
                        bottomTextVisible.value = true
                    }
                }
                Spacer(
                    modifier = Modifier
                        .constrainAs(createRef()) {
                            centerTo(parent)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                        .background(colorResource(id = R.color.black40Transparent))
                        .clickable {
                            // Taps before the gate opens are ignored. A tap that passes advances
                            // the tutorial and hides the tap line, which also closes the gate
                            // again.
                            if ( bottomTextVisible.value ) {
                                GameViewModel.dispatch(GameAction.NextTutorialStep)
                                topTextVisible.value = false
                            }
                        }
                )
                TextTip(
                    modifier = Modifier.constrainAs(tipRef) {
                        centerHorizontallyTo(parent)
                        centerVerticallyTo(parent, bias = .28f)
                    },
                    viewState = panelState,
                    finishedListener = { topTextVisible.value = true }
                )
                if (topTextVisible.value) {
                    Text(
                        modifier = Modifier.constrainAs(createRef()) {
                            centerHorizontallyTo(parent)
                            centerVerticallyTo(parent, bias = .82f)
                        },
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        text = stringResource(R.string.tapToContinue)
                    )
                }
            }
            else -> Unit
        }
    }
}

/**
 * Animates a finger in a straight line from the first free type 1 food to the second, then jumps
 * back and repeats.
 */
@Composable
private fun DragFinger() {
    // Ids of the first and second matching foods: the finger moves from the first to the second
    var fromId = -1
    // Either id stays -1 when there are fewer than two foods of type 1 that isInBox does not
    // report.
    var toId = -1
    for (food in GameViewModel.getFoods()) {
        if (food.type == 1 && !GameStateChecks.isInBox(food)) {
            if (fromId == -1) {
                fromId = food.uniqueId
                // The continue stops the first match from also being taken as toId.
                continue
            }
            if (toId == -1) {
                toId = food.uniqueId
            }
        }
    }
    val offsetFrom = remember { mutableStateOf(Offset.Zero) }
    val offsetTo = remember { mutableStateOf(Offset.Zero) }
    // Positions are looked up again only when the pair of ids changes, and are converted to float
    // Offsets for the Animatables.
    LaunchedEffect(fromId, toId) {
        offsetFrom.value = FoodPositions.foodOffset(fromId, 4)
            .let { Offset(it.x.toFloat(), it.y.toFloat()) }
        offsetTo.value = FoodPositions.foodOffset(toId, 4)
            .let { Offset(it.x.toFloat(), it.y.toFloat()) }
    }
    val offsetYAnim = remember { Animatable(0f) }
    // Both offsets start at Offset.Zero, so this effect restarts once real positions arrive. It
    // snaps to the start point and then loops toward the end point in 1300 ms.
    LaunchedEffect( offsetFrom.value, offsetTo.value ) {
        offsetYAnim.snapTo(offsetFrom.value.y)
        offsetYAnim.animateTo(
            targetValue = offsetTo.value.y,
            animationSpec = infiniteRepeatable(
                animation = tween(1300, easing = LinearEasing),
            )
        )
    }
    val offsetXAnim = remember { Animatable(0f) }
    // This has the same keys and duration as the y effect, so the two axes move in step along a
    // straight line.
    LaunchedEffect( offsetFrom.value, offsetTo.value ) {
        offsetXAnim.snapTo(offsetFrom.value.x)
        offsetXAnim.animateTo(
            targetValue = offsetTo.value.x,
            animationSpec = infiniteRepeatable(
                animation = tween(1300, easing = LinearEasing),
            )
        )
    }
    PainterImage(
        painterResource(R.drawable.finger),
        Modifier
            .width(105.dp)
            .graphicsLayer {
                // Adds a width-scaled shift, truncated to whole pixels, to the animated position.
                // For appWidthPx = 1080 that is 144 on x and 234 on y.
                translationX = offsetXAnim.value + (0.133333333333333f * (appWidthPx + 0.5f)).toInt()
                translationY = offsetYAnim.value + (.216666666666667f * (appWidthPx + 0.5f)).toInt()
            }
    )
}
