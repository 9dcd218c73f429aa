/*
 * Renders one food item of the game grid as a Compose element that can be dragged, or tapped while
 * boxed, and that animates merges, bounces and an idle pulse. The item sits at a slot offset
 * computed from its uniqueId and cellSize, and drag distance builds up in two float states that
 * are handed by reference to dragEnd, so the caller can reset them or keep them. A change of
 * food.type runs a merge sequence: the image slides right while a copy of it slides left, both
 * slide back, and only then does currentType take the new type and a bounce play. Several effects
 * share the enablePulse flag and set it only when the item is not bouncing, not dragging, has a
 * real type and is not boxed.
 */
package androidx.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.config.bean.Food
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import kotlin.random.Random

/**
 * dragEnd receives the slot offset plus the drag distance, the item's root center moved by that
 * distance, and the two drag states themselves.
 */
@Composable
fun FoodContent(
    food: Food, cellSize: Int, lifecycleEvent: State<Lifecycle.Event>, colorFilter: ColorFilter,
    dragStart: () -> Unit, dragEnd: (Offset, Offset, MutableState<Float>, MutableState<Float>) -> Unit, boxClick: () -> Unit
) {
    // Starting from uniqueId makes later ids draw above earlier ones; a drag raises it to
    // Float.MAX_VALUE, and every end, cancel or type change restores it.
    val zIndex = remember { mutableStateOf(food.uniqueId.toFloat()) }
    // Remembered without a key, so only the cellSize effect below refreshes this offset.
    val currentOffset = remember { mutableStateOf(FoodPositions.foodOffset(food.uniqueId, cellSize)) }
    val dragOffsetX = remember { mutableStateOf(0f) }
    val dragOffsetY = remember { mutableStateOf(0f) }
    // Lags behind food.type while a merge animation runs, so the image and the pulse checks read
    // the old type until the slide finishes.
    val currentType = remember { mutableStateOf(food.type) }
    val rootCenter = remember { mutableStateOf(Offset(0f, 0f)) }
    // 0 = idle, 1 = number sliding out, 2 = sliding back
    val mergeNumAnimStatus = remember { mutableStateOf(0) }
    val bounce = remember { mutableStateOf(false) }
    val dragging = remember { mutableStateOf(false) }

    LaunchedEffect(food.type) {
        StringBuilder().append("food -> ")
            .append(food)
            .append(' ')
            .append(currentType.value)
            .append(' ')
            .append(food.type)
        // On a real type change, any drag still in progress is dropped and the item returns to its
        // own z-order.
        if (currentType.value != food.type) {
            if (dragOffsetX.value != 0f || dragOffsetY.value != 0f) {
                dragOffsetX.value = 0f
                dragOffsetY.value = 0f
            }
            dragging.value = false
            zIndex.value = food.uniqueId.toFloat()

            // Example: food goes from type 3 to 4 with isMerge set, so status becomes 1 and
            // currentType stays 3 until the slide's finish listener applies 4.
            if (food.type != -1 && currentType.value != -1) {
                if (food.isMerge) {
                    mergeNumAnimStatus.value = 1
                } else {
                    currentType.value = food.type
                }
            } else {
                // Appearing from -1 or changing to -1 skips the slide; a boxed item also bounces.
                currentType.value = food.type
                if (GameStateChecks.isInBox(food)) {
                    bounce.value = true
                }
            }

        } else if (dragOffsetX.value != 0f || dragOffsetY.value != 0f) {
            dragOffsetX.value = 0f
            dragOffsetY.value = 0f
        }
    }

    LaunchedEffect(cellSize) {
        if (currentOffset.value != FoodPositions.foodOffset(food.uniqueId, cellSize)) {
            currentOffset.value = FoodPositions.foodOffset(food.uniqueId, cellSize)
        }
    }

    // The slide distance is 1/18 of the screen width in pixels, for example 60 px on a 1080 px
    // wide screen.
    val offsetXNumber = if (mergeNumAnimStatus.value == 1) {
        0.05555555555555555f * AppContext.context.resources.displayMetrics.widthPixels
    } else 0f

    // The listener chains the phases: reaching the offset sets status 2, which moves the target
    // back to 0; finishing that return sets status 0, applies the new type and starts a bounce,
    // about 500 ms in all.
    val animatedOffsetXFloat = animateFloatAsState(
        targetValue = offsetXNumber,
        animationSpec = tween(250),
        finishedListener = {
            when (mergeNumAnimStatus.value) {
                1 -> {
                    mergeNumAnimStatus.value = 2
                }

                2 -> {
                    mergeNumAnimStatus.value = 0
                    currentType.value = food.type
                    bounce.value = true
                }
            }
        }
    )

    // Setting bounce gives one springy bounce to 1.15. The finishedListener clears the flag,
    // which springs the scale back to 1.0.
    val animatedScale = animateFloatAsState(
        targetValue = if (bounce.value) 1.15f else 1.0f,
        animationSpec = SpringSpec(dampingRatio = 0.5f),
        finishedListener = {
            bounce.value = false
        }
    )

    // Drives the scale of the whole item through the graphicsLayer below, separately from the
    // bounce scale of the main image.
    val pulseAnim = remember {
        androidx.compose.animation.core.Animatable(1.0f)
    }

    val enablePulse = remember {
        mutableStateOf(false)
    }

    // When enabled and idle, it starts an infinite keyframe cycle that waits 2100 ms, grows to 1.1
    // by 350 ms and shrinks back by 700 ms; animateTo suspends until the calling effect is
    // cancelled. When disabled, it snaps back to 1.0, waits 2 s, and turns the flag back on if the
    // item is still idle.
    suspend fun restartPulse(enabled: Boolean) {
        if (enablePulse.value) {
            if (!bounce.value && !dragging.value && currentType.value != -1 && !GameStateChecks.isInBox(food)) {
                pulseAnim.animateTo(
                    targetValue = 1.0f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes {
                            durationMillis = 700
                            delayMillis = 2100
                            1.0f at 0
                            1.1f at 350
                            1.0f at 700
                        },
                        repeatMode = RepeatMode.Restart
                    )
                )
            } else
                return
        } else {
            pulseAnim.snapTo(1.0f)
            delay(2e3.toLong())
            if (!bounce.value && !dragging.value && currentType.value != -1 && !GameStateChecks.isInBox(food) && !enablePulse.value) {
                enablePulse.value = true
            }
        }
    }

    // A change of the flag cancels the running coroutine, which ends the infinite animation before
    // restartPulse runs again.
    LaunchedEffect(enablePulse.value) {
        restartPulse(enablePulse.value)
    }

    LaunchedEffect(lifecycleEvent.value) {
        when (lifecycleEvent.value) {
            // Clearing the flag first resets the pulse, and the random 10–1500 ms wait gives each
            // item its own start time.
            Lifecycle.Event.ON_RESUME -> {
                enablePulse.value = false
                delay(Random.nextLong(10L, 1500L))
                if (!bounce.value && !dragging.value && currentType.value != -1 && !GameStateChecks.isInBox(food) && !enablePulse.value) {
                    enablePulse.value = true
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                // Pausing drops an unfinished drag so the item is back in its slot on return.
                if (dragOffsetX.value != 0f || dragOffsetY.value != 0f) {
                    dragOffsetX.value = 0f
                    dragOffsetY.value = 0f
                    zIndex.value = food.uniqueId.toFloat()
                    dragging.value = false
                }
            }

            else -> {}
        }
    }

    // Re-runs on each change of bounce, dragging or food.type, so the pulse stops during a bounce
    // or drag and restarts after a random wait.
    LaunchedEffect(bounce.value, dragging.value, food.type) {
        StringBuilder().append("LaunchedEffect ")
            .append(bounce.value)
            .append(' ')
            .append(dragging.value)
            .append(' ')
            .append(currentType.value)
            .append(' ')
            .append(food.boxStatus)

        if (!bounce.value && !dragging.value && currentType.value != -1 && !GameStateChecks.isInBox(food)) {
            delay(Random.nextLong(10L, 1500L))
            if (!bounce.value && !dragging.value && currentType.value != -1 && !GameStateChecks.isInBox(food) && !enablePulse.value) {
                enablePulse.value = true
            }
        } else {
            enablePulse.value = false
        }
    }

    val badgeCircleShape = RoundedCornerShape(25)
    val greenBadgeColor = Color(0xFF3FC47D)
    val grayBadgeColor = Color(0xFF888888)

    // The offset is applied in the lambda form, so it is read at placement time rather than during
    // composition.
    val modifier = Modifier
        .width(FoodPositions.cellWidth(cellSize))
        .absoluteOffset {
            currentOffset.value
        }

    val foodModifier = modifier
        .pointerInput(food.type, food.boxStatus) {
            if (food.type != -1 && !GameStateChecks.isInBox(food)) {
                // onDragEnd does not clear the drag states; the item stays translated until
                // dragEnd, a type change or a pause resets them.
                detectDragGestures(
                    onDragStart = {
                        zIndex.value = Float.MAX_VALUE
                        dragging.value = true
                        dragStart()
                    },
                    onDragEnd = {
                        val offsetCopy = Offset(
                            dragOffsetX.value + currentOffset.value.x,
                            dragOffsetY.value + currentOffset.value.y
                        )
                        zIndex.value = food.uniqueId.toFloat()
                        dragging.value = false

                        dragEnd(
                            offsetCopy,
                            Offset(
                                rootCenter.value.x + dragOffsetX.value,
                                rootCenter.value.y + dragOffsetY.value
                            ),
                            dragOffsetX,
                            dragOffsetY
                        )
                    },
                    onDragCancel = {
                        // A cancelled drag puts the food back in its slot, under the others.
                        dragOffsetX.value = 0f
                        dragOffsetY.value = 0f
                        zIndex.value = food.uniqueId.toFloat()
                        dragging.value = false
                    },
                    onDrag = { change, dragAmount: Offset ->
                        dragOffsetX.value += dragAmount.x
                        dragOffsetY.value += dragAmount.y
                    })
            } else if (GameStateChecks.isInBox(food)) {
                // Boxed items only react to taps, which call boxClick and then bounce the item.
                detectTapGestures(
                    onTap = {
                        boxClick()
                        bounce.value = true
                    }
                )
            }

        }
        .zIndex(zIndex.value)
        .onGloballyPositioned {
            // Center of this item in root coordinates
            val positionInRoot = it.positionInRoot()
            // Example: an item at root position (100, 200) sized 80×90 px gets the center (140,
            // 245).
            rootCenter.updateState { center ->
                center.copy(
                    x = positionInRoot.x + it.size.width / 2f,
                    y = positionInRoot.y + it.size.height / 2f
                )
            }
        }
        .graphicsLayer {
            // Pulse scale and drag translation live in the layer, so moving or pulsing does not
            // trigger a new layout.
            scaleX = pulseAnim.value
            scaleY = pulseAnim.value
            translationX = dragOffsetX.value
            translationY = dragOffsetY.value
        }

    //food view
    Box(foodModifier, Alignment.TopStart) {
        // Nothing is drawn for type -1 unless the item is boxed.
        if (currentType.value != -1 || GameStateChecks.isInBox(food)) {
            // Box statuses 1 and 2 show ice images; any other status shows the image for
            // currentType, which is still the old type during a merge.
            val imageRes = when (food.boxStatus) {
                1 -> R.drawable.food_box_ice_1x1

                2 -> R.drawable.food_box_ice_3x1

                else -> foodImageRes(
                    LocalContext.current,
                    currentType.value
                )
            }

            val painter = painterResource(imageRes)

            // During both merge phases a second copy of the image is drawn, sliding left by the
            // same amount the main image slides right.
            if (mergeNumAnimStatus.value != 0 && !GameStateChecks.isInBox(food) && currentType.value != -1) {

                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .graphicsLayer {
                            translationX = -animatedOffsetXFloat.value
                        }
                        .layout { measurable, constraints: Constraints ->
                            val newConstraints = FoodPicture.cellConstraints(painter, constraints)
                            val placeable = measurable.measure(newConstraints)
                            layout(placeable.width, placeable.height) {
                                placeable.placeRelative(0, 0)
                            }
                        },
                    onDraw = {
                        FoodPicture.drawAtBottom(
                            this,
                            painter
                        ) { drawSize ->
                            if (GameViewModel.getGameState().value.draggedType != -2 && (GameViewModel.getGameState().value.draggedType != food.type || GameStateChecks.isInBox(
                                    food
                                ))
                            ) with(painter) {
                                draw(
                                    drawSize,
                                    1f,
                                    colorFilter
                                )
                            } else with(painter) {
                                draw(
                                    drawSize,
                                    1f,
                                    null
                                )
                            }

                        }
                    },

                    )
            }
            // The main image slides right during a merge and takes the bounce scale; its filter
            // rule matches the copy above.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .graphicsLayer {
                        translationX =
                            animatedOffsetXFloat.value
                        scaleX = animatedScale.value

                        scaleY = animatedScale.value


                    }.layout { measurable, constraints: Constraints ->
                        val newConstraints = FoodPicture.cellConstraints(painter, constraints)
                        val placeable = measurable.measure(newConstraints)

                        layout(placeable.width, placeable.height) {
                            placeable.placeRelative(0, 0)
                        }

                    },
                onDraw = {
                    FoodPicture.drawAtBottom(
                        this,
                        painter
                    ) { drawSize ->
                        if (GameViewModel.getGameState().value.draggedType != -2 && (GameViewModel.getGameState().value.draggedType != food.type || GameStateChecks.isInBox(
                                food
                            ))
                        ) with(painter) {
                            draw(
                                drawSize,
                                1f,
                                colorFilter
                            )
                        } else with(painter) {
                            draw(
                                drawSize,
                                1f,
                                null
                            )
                        }

                    }
                },

                )
            // The badge appears only for an idle, unboxed, non-special item with a real type and
            // no merge in progress, and it shows food.type rather than currentType.
            if (!dragging.value && !GameStateChecks.isInBox(food)
                && !GameStateChecks.isSpecial(currentType.value) && food.type != -1 && mergeNumAnimStatus.value == 0
            ) {
                Text(
                    food.type.toString(),
                    modifier = Modifier
                        .padding(bottom = 28.dp)
                        .absoluteOffset(x = (-6).dp)
                        .border(1.dp, Color.White, badgeCircleShape)
                        .widthIn(min = 27.dp)
                        .height(16.dp)
                        .align(Alignment.BottomStart)
                        .drawBehind {
                            val outline =
                                badgeCircleShape.createOutline(size, layoutDirection, this)
                            // The badge turns gray in the same cases where the image gets the
                            // color filter, and stays green otherwise.
                            if (GameViewModel.getGameState().value.draggedType != -2 && (GameViewModel.getGameState().value.draggedType != food.type || GameStateChecks.isInBox(
                                    food
                                ))
                            ) drawOutline(outline, grayBadgeColor)
                            else drawOutline(outline, greenBadgeColor)
                        }
                        .wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontSize = 12.sp
                )
            } else {
                // When the badge is hidden, a 27×16 dp spacer keeps a slot at the bottom start of
                // the box.
                Spacer(
                    Modifier
                        .padding(bottom = 35.dp)
                        .align(Alignment.BottomStart)
                        .size(width = 27.dp, height = 16.dp)
                )
            }
        }
    }
    // FoodNumber shares enablePulse, so it sees the same pulse gating as the image.
    if (food.type != -1 && !GameStateChecks.isSpecial(food.type) && !GameStateChecks.isInBox(food)) {
        FoodNumber(food, cellSize, enablePulse)
    }
}
