/*
 * Shows a full-screen dialog after a successful activation, and its body depends on the activation
 * info. A turntable activation gets ActivatedContent, a fixed-width panel with an expiry message.
 * Any other case gets Succeed, a framed box whose image scales in. Both bodies are bound to the
 * same ConstraintLayout reference. The title ribbon and the OK button are placed by constraint
 * objects built from that reference and the info. The dialog's dismiss request, a tap outside the
 * body and the OK button all lead to onDismissCallback. The only state is the animation flag
 * inside Succeed.
 */
package androidx.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.compose.window.Dialog
import com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean

/**
 * 激活成功弹窗
 */
@Composable
fun ActivatedDialog(
    info: ActivationInfoBean?,
    onDismissCallback: () -> Unit,
) {
    // Tapping anywhere outside the dialog body calls onDismissCallback, because the full-size Box
    // is clickable and the body blocks its own clicks.
    Dialog(
        onDismissRequest = { onDismissCallback() },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .plainClickable(
                        onClick = remember(onDismissCallback) { DismissAction(onDismissCallback) }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Consumes clicks on the dialog body so they do not reach the dismissing background.
                ConstraintLayout(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .plainClickable(false, onClick = NoOpAction)
                ) {
                    // A single reference is shared by whichever body is shown, so the title and
                    // the OK button are placed against that body in both branches.
                    val (success) = createRefs()
                    // A null info takes the Succeed branch, the same as a non-turntable
                    // activation.
                    if (info?.isTurntable == true) {
                        // This branch runs only when info is non-null, so info can go to
                        // ActivatedContent's non-null parameter.
                        ActivatedContent(modifier = Modifier.constrainAs(success, CenterConstraint), info = info)
                    } else {
                        // This branch takes a null info and any info whose isTurntable is not
                        // true. Succeed gets no info, so nothing from the bean is shown in this
                        // body.
                        Succeed(modifier = Modifier.constrainAs(success, MatchParentCenterConstraint))
                    }

                    // The title follows the same test as the body above, so the turntable title
                    // only ever sits over ActivatedContent.
                    val content = stringResource(
                        id = if (info?.isTurntable == true) {
                            // For example, a turntable info gets this title together with
                            // ActivatedContent above. Change this test and the body test together,
                            // or the title and body will no longer match.
                            R.string.turntable
                        } else {
                            // A null info lands here and gets the activated_success title,
                            // matching the Succeed body.
                            R.string.activated_success
                        }
                    )
                    // The remember keys are success and info, so the constraint object is rebuilt
                    // only when one of them changes.
                    AppText(
                        text = content,
                        fontSize = 33.3.sp,
                        color = colorResource(id = R.color.purple_500),
                        modifier = Modifier.constrainAs(
                            createRef(),
                            remember(success, info) { LinkBottomToTopConstraint(success, info) }
                        )
                            .width(188.dp)
                            .paint(
                                painter = painterResource(id = R.drawable.activated_content_ribbon_bg),
                                contentScale = ContentScale.FillWidth,
                            )
                            .padding(start = 5.dp, end = 5.dp, bottom = 6.dp)
                            .wrapContentHeight(),
                        maxLines = 1,
                    )

                    // Tapping the button calls onDismissCallback, the same as tapping outside the
                    // body.
                    Text(
                        text = "OK",
                        modifier = Modifier.constrainAs(
                            createRef(),
                            remember(success, info) { LinkBottomToBottomConstraint(success, info) }
                        ).plainClickable(
                            onClick = remember(onDismissCallback) { ClickAction(onDismissCallback) }
                        ).width(167.dp).paint(
                            painter = painterResource(id = R.drawable.activated_button_bg),
                            contentScale = ContentScale.FillWidth,
                        ).padding(bottom = 9.dp).wrapContentSize(),
                        color = colorResource(id = R.color.feature_location_finish_color),
                        fontSize = 28.5.sp,
                    )
                }
            }
        }
    )
}

/**
 * Draws the turntable body: a column over a background image, with a head image and a centred
 * expiry message. The caller's modifier comes first, so the constraint applies outside the fixed
 * width and the padding.
 */
@Composable
private fun ActivatedContent(
    modifier: Modifier,
    info: ActivationInfoBean,
) {
    // The width is fixed at 292dp. The background is scaled to that width, and the top padding of
    // 57dp places the head image on it.
    Column(
        modifier = modifier
            .width(292.dp)
            .paint(
                painter = painterResource(id = R.drawable.activated_success_bg),
                contentScale = ContentScale.FillWidth,
            )
            .padding(top = 57.dp),

        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The head image is 82dp wide inside the 292dp column, and the column's horizontal
        // alignment centres it.
        PainterImage(
            painter = painterResource(id = R.drawable.activated_success_head),
            modifier = Modifier.width(82.dp),
        )
        // When expireDate is null, the text falls back to UiFlags.expireDate().value and uses a
        // different string resource.
        val content = if (info.expireDate == null) {
            // The fallback date is read from UiFlags each time ActivatedContent composes; it is
            // not stored in the bean.
            stringResource(
                id = R.string.content_1,
                UiFlags.expireDate().value,
            )
        } else {
            // In this branch expireDate was tested as non-null, and it is the only format argument
            // of content_2.
            stringResource(id = R.string.content_2, info.expireDate)
        }
        // At 163dp the text is narrower than the 292dp column. Longer messages wrap onto more
        // lines, and each line is centred.
        Text(
            text = content,
            modifier = Modifier
                .padding(top = 19.dp)
                .width(163.dp),
            color = colorResource(id = R.color.purple_500),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws the default body: a dark bordered box with a background image, a caption at the bottom and
 * an image that scales in. The caller's modifier comes first, so its constraint sets the width
 * before the fixed height is added.
 */
@Composable
private fun Succeed(modifier: Modifier) {
    // The height is fixed at 242dp, while the width comes from MatchParentCenterConstraint.
    Box(
        modifier = modifier
            .height(242.dp)
            .background(Color(0xFF310C0B))
            .border(width = 3.dp, color = Color(0xFF5C3735)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image fills the box height and is lifted 19dp so it clears the caption padded 39dp
        // above the bottom.
        PainterImage(
            painter = painterResource(id = R.drawable.activated_success),
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxHeight()
                .absoluteOffset(y = (-19).dp),
            contentScale = ContentScale.FillHeight,
        )
        // Box draws its children in order. The caption lies over the first image, and the animated
        // image added last covers both where they overlap.
        Text(
            text = stringResource(id = R.string.activate_succeed),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 39.dp),
            color = colorResource(id = R.color.purple_500),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )

        // visible starts false and becomes true after the first composition. AnimatedVisibility
        // shows content that is visible from the start with no enter transition, so this order is
        // what makes the 800ms scale-in play.
        var visible by remember { mutableStateOf(false) }
        // The Unit key means the effect runs once each time Succeed enters composition, not on
        // later recompositions.
        LaunchedEffect(key1 = Unit, block = { visible = true })
        // The overlay is centred and full width. scaleIn grows it from zero to full size around
        // its centre over 800ms with FastOutSlowInEasing.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            visible = visible,
            enter = scaleIn(
                animationSpec = tween(
                    durationMillis = 800,
                    easing = FastOutSlowInEasing
                )
            )
        ) {
            // With a null contentDescription, accessibility services skip this image. FillWidth
            // scales it to the box width and keeps its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.investigation_success_busniess),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
