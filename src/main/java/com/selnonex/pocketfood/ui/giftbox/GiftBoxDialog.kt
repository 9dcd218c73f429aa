/*
 * Builds a gift box dialog in Compose that drives a GiftBoxViewModel through dispatched actions.
 * GiftBoxDialog dispatches Refresh when it enters composition and CancelCountdown when it leaves.
 * It lays out a fading background image, a header image, a close image and the open button with
 * ConstraintLayout, and overlays a loading indicator or retry dialog from flags in the ui state.
 * GiftBoxOpenButton reads the shared uiState and countdownText states: while canOpen is false it
 * shows the countdown, and once it is true a click starts a rewarded ad whose callbacks dispatch
 * SetOpening and Open actions. Both Refresh and Open are given mainViewModel.
 */
package com.selnonex.pocketfood.ui.giftbox

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.giftbox.viewmodel.GiftBoxViewModel
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel
import androidx.core.AdHelper
import androidx.core.LoadingUi
import androidx.core.PainterImage
import androidx.core.RetryDialog
import androidx.core.buttonClickable
import androidx.core.GiftBoxAction
import androidx.core.GiftBoxUiState

/**
 * context defaults to LocalContext.current, captured at composition and used later when a click
 * calls showRewardedAd.
 */
@Composable
fun GiftBoxOpenButton(
    modifier: Modifier,
    viewModel: GiftBoxViewModel,
    mainViewModel: MainViewModel,
    uiState: State<GiftBoxUiState>,
    countdownText: State<String>,
    context: Context = LocalContext.current
) {
    // uiState.value and countdownText.value are read during composition, so a change to either
    // recomposes the button with new text, color and drawable.
    Text(
        text = if (uiState.value.canOpen) stringResource(id = R.string.text_open) else countdownText.value,
        color = colorResource(id = if (uiState.value.canOpen) R.color.red_AA213A else R.color.text_color),
        fontSize = 30.sp,
        textAlign = TextAlign.Center,
        modifier = modifier
            .buttonClickable {
                // The click handler is always attached but does nothing unless canOpen is true. The
                // same check also picks the text, its color and the background drawable.
                if (uiState.value.canOpen) {
                    // The three lambdas are passed by position, so their order decides which
                    // action each ad event triggers.
                    AdHelper.showRewardedAd(
                        context,
                        {
                            // Only a true result sets isOpening, which makes GiftBoxDialog show
                            // LoadingUi over the layout.
                            if (it) {
                                viewModel.dispatch(GiftBoxAction.SetOpening(true))
                            }
                        },
                        {
                            viewModel.dispatch(GiftBoxAction.Open(mainViewModel))
                        },
                        {
                            // The third callback clears isOpening, which removes the loading
                            // overlay again.
                            viewModel.dispatch(GiftBoxAction.SetOpening(false))
                        }
                    )
                }
            }
            .paint(
                painter = painterResource(id = if (uiState.value.canOpen) R.drawable.rectangle_34624229 else R.drawable.rectangle_34624228),
                contentScale = ContentScale.FillWidth
            )
            .width(174.dp)
            .padding(bottom = 13.dp)
            .wrapContentHeight()
    )
}

@Composable
fun GiftBoxContent(modifier: Modifier) {
   Box(
       modifier = modifier,
       contentAlignment = Alignment.TopCenter
   ) {
       // shown starts false and is remembered, so each new entry into composition restarts the
       // fade from fully transparent.
       var shown by remember { mutableStateOf(false) }
       val alpha = animateFloatAsState(
           targetValue = if (shown) 1f else 0f,
           animationSpec = tween(
               durationMillis = 2_000
           )
       )
       // Setting shown after the first composition changes the target from 0f to 1f, so alpha
       // animates over 2000 ms instead of starting at 1.
       LaunchedEffect(Unit) {
           shown = true
       }
       PainterImage(
           painterResource(id = R.drawable.v_1),
           Modifier
               .fillMaxWidth()
               .graphicsLayer {
                   // alpha.value is read inside the graphicsLayer block, so animation frames
                   // update the layer without recomposing GiftBoxContent.
                   this.alpha = alpha.value
               }
       )
   }
}

@Composable
fun GiftBoxDialog(
    onDismissCallback: () -> Unit,
    mainViewModel: MainViewModel,
    viewModel: GiftBoxViewModel = hiltViewModel()
) {
    // Keyed on Unit, this runs once per entry into composition and not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(GiftBoxAction.Refresh(mainViewModel))
    }

    DisposableEffect(Unit) {
        onDispose {
            // Cancelling here stops the countdown once the dialog leaves composition, for example
            // after onDismissCallback removes it.
            viewModel.dispatch(GiftBoxAction.CancelCountdown)
        }
    }
    ConstraintLayout(
        modifier = Modifier,
        content = {
            val uiState = remember { viewModel.uiState }
            val countdownText = remember { viewModel.countdownText }
            val (backRef, imageRef) = createRefs()
            GiftBoxContent(modifier = Modifier.constrainAs(backRef){
                centerHorizontallyTo(parent)
                // A bias of 0.55f puts the background slightly below the vertical middle, while
                // the header image uses 0.3f and the button 0.85f.
                centerVerticallyTo(parent, 0.55f)
            })


            PainterImage(
                painterResource(id = R.drawable.group_919067431),
                Modifier.constrainAs(imageRef) {
                    centerVerticallyTo(parent, 0.3f)
                    start.linkTo(parent.start, 22.dp)
                }.width(297.dp)
            )
            GiftBoxOpenButton(
                modifier = Modifier.constrainAs(createRef()) {
                    centerVerticallyTo(parent, 0.85f)
                    centerHorizontallyTo(parent)
                },
                viewModel = viewModel,
                mainViewModel = mainViewModel,
                uiState = uiState,
                countdownText = countdownText
            )

            PainterImage(
                painterResource(id = R.drawable.a_1076434_24),
                Modifier
                    .constrainAs(createRef()) {
                        // Vertically, the close image sits between the parent top and the header
                        // image top with bias 0.85f, so it lands close to the header image's top
                        // edge at its end side.
                        end.linkTo(imageRef.end, 2.dp)
                        linkTo(
                            start = imageRef.end,
                            top = parent.top,
                            end = imageRef.end,
                            bottom = imageRef.top,
                            verticalBias = 0.85f
                        )
                    }
                    .width(34.dp) // 设置关闭按钮图片的大小
                    .buttonClickable {
                        onDismissCallback()
                    }
            )
        if (uiState.value.isOpening) {
            // LoadingUi is declared after the other children, so it is drawn above them, centered
            // in the parent.
            LoadingUi(
                Modifier.constrainAs(createRef()){
                    centerTo(parent)
                }
            )
        }
            if (uiState.value.showRetryDialog) {
                // The retry dialog shows errorCode from the state, and its first callback runs the
                // open action again.
                RetryDialog(
                    uiState.value.errorCode,
                    {
                        // Both callbacks end by dispatching GiftBoxAction.ShowRetryDialog(false); only this one dispatches
                        // GiftBoxAction.Open first.
                        viewModel.dispatch(GiftBoxAction.Open(mainViewModel))
                        viewModel.dispatch(GiftBoxAction.ShowRetryDialog(false))
                    },
                    {
                        viewModel.dispatch(GiftBoxAction.ShowRetryDialog(false))
                    }
                )
            }
        }
    )
}
