/*
 * Builds a full-screen dialog that loads an offer from PublicityViewModel and shows it as a card
 * with a countdown bar, a diamond purchase button and a rewarded-ad button. PublicityDialog sends
 * Refresh when it enters composition and StopCountdown when it leaves. It passes the view model's
 * uiState and leftTime State objects down through PublicityContent and PublicityCard to
 * PublicityProgress, and button taps go back to the view model as PublicityAction.Buy. The shared
 * game state from GameViewModel decides, by its stage value, whether backdrop taps close the
 * dialog, whether a finger is drawn and whether the Tutorial overlay covers everything.
 */
package com.selnonex.pocketfood.ui.publicity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.AdHelper
import androidx.core.AppText
import androidx.core.Finger
import androidx.core.LoadingUi
import androidx.core.OutlinedText
import androidx.core.PainterImage
import androidx.core.TextTip
import androidx.core.buttonClickable
import androidx.core.formatDuration
import androidx.core.plainClickable
import androidx.core.PublicityState
import androidx.core.GameState
import androidx.core.GameAction
import androidx.core.PublicityAction
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel
import com.selnonex.pocketfood.ui.publicity.viewmodel.PublicityViewModel
import kotlinx.coroutines.delay

/**
 * Lays out the card with the finger image, the title banner and the close button around it. It
 * also places the loading indicator next to the card while uiState reports isLoading.
 */
@Composable
private fun PublicityContent(
    modifier: Modifier,
    time: State<Long>,
    info: State<PublicityState>,
    viewModel: PublicityViewModel,
    onDismiss: () -> Unit,
) {
    ConstraintLayout(modifier) {
        // exit is only placed when info.isLoading holds, so nothing may be linked to it unconditionally.
        val (card, title, loading) = createRefs()
        // Only the card's top is linked, so the other views are positioned relative to the card
        // rather than to the parent.
        PublicityCard(
            modifier = Modifier.constrainAs(card) {
                top.linkTo(parent.top)
            },
            time = time,
            info = info,
            viewModel = viewModel
        )
        // The finger image sits vertically between the card's bottom and the title's bottom, with
        // a 1 dp margin on each side.
        PainterImage(
            painterResource(R.drawable.finger),
            Modifier.constrainAs(createRef()) {
                bottom.linkTo(title.bottom, margin = 1.dp)
                top.linkTo(card.bottom, margin = 1.dp)
            },
        )
        // The title is anchored to the card's bottom-start corner, so it overlaps the lower edge
        // of the card. Its fixed 188 dp width and FillWidth paint stretch the banner image to that
        // width, and maxLines = 1 keeps it to one row at 33 sp.
        AppText(
            text = stringResource(id = R.string.try_food),
            modifier = Modifier
                .constrainAs(title) {
                    bottom.linkTo(card.bottom)
                    start.linkTo(card.start)
                }
                .width(width = 188.dp)
                .paint(
                    painterResource(R.drawable.continue_bottom),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillWidth
                )
                .padding(bottom = 6.dp)
                .wrapContentHeight(),
            fontSize = 33.sp,
            color = colorResource(id = R.color.center_panel_text_color),
            maxLines = 1
        )
        // The close button is inset 6 dp from the card's top-end corner and calls the same
        // onDismiss that the caller passes as onBack.
        PainterImage(
            painterResource(id = R.drawable.btn_close),
            Modifier
                .constrainAs(createRef()) {
                    top.linkTo(card.top, margin = 6.dp)
                    end.linkTo(card.end, margin = 6.dp)
                }
                .width(34.dp)
                .buttonClickable { onDismiss() },
        )
        // panel state 11 shows the pointing finger over the card
        if (GameViewModel.getGameState().value.stage == 11) {
            Finger(Modifier
                .constrainAs(createRef()) {
                    end.linkTo(card.end)
                    bottom.linkTo(card.bottom)
                }
                .width(width = 105.dp))
        }
        // The loading indicator sits 20 dp to the right of the card's end, aligned with the card's
        // bottom, and disappears as soon as isLoading turns false.
        if (info.value.isLoading) {
            LoadingUi(
                Modifier.constrainAs(loading) {
                    start.linkTo(card.end, margin = 20.dp)
                    bottom.linkTo(card.bottom)
                })
        }
    }
}

/**
 * Entry point of the dialog; onNavigate and model are accepted but not read in this body.
 */
@Composable
fun PublicityDialog(
    onBack: () -> Unit,
    viewModel: PublicityViewModel = hiltViewModel(),
    model: MainViewModel,
    onNavigate: () -> Unit,
) {
    // Entering composition loads the state (PublicityAction.Refresh), leaving it stops the countdown (PublicityAction.StopCountdown). The
    // Unit key makes each run only once per time the dialog is shown.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.onAction(PublicityAction.Refresh)
    })
    DisposableEffect(key1 = Unit) {
        onDispose {
            viewModel.onAction(PublicityAction.StopCountdown)
        }
    }
    // Each State object is remembered once, and the code below reads its .value inside
    // composition, so changes in the view model or game state cause recomposition without the
    // objects being fetched again.
    val info = remember { viewModel.uiState }
    val time = remember { viewModel.leftTime }
    val panel = remember { GameViewModel.getGameState() }
    // The full-screen box acts as the backdrop; a tap on it closes the dialog through onBack
    // except when the stage is 11.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .plainClickable {
                if (panel.value.stage != 11) {
                    onBack()
                }
            }, contentAlignment = Alignment.TopStart) {
        // The content is centred in the backdrop, and the close button receives onBack as its
        // dismiss action.
        PublicityContent(
            Modifier
                .align(Alignment.Center)
                .clickable(enabled = false) { },
            time,
            info,
            viewModel,
            onBack
        )
        // Tutorial is declared after the content in the same Box, so at stages 9 and 10 it is
        // drawn on top and fills the whole dialog.
        if (panel.value.stage == 9 || panel.value.stage == 10) {
            Tutorial(Modifier.fillMaxSize(), panel)
        }
    }
}

/**
 * Stacks three layers: the progress bar, a frame image stretched with FillBounds over it, and the
 * remaining time as outlined text.
 */
@Composable
private fun PublicityProgress(
    modifier: Modifier,
    time: State<Long>,
    info: State<PublicityState>
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The fraction is time divided by userOpenTimes * 12, and a userOpenTimes of 0 yields 0f
        // so there is no division by zero. For example, userOpenTimes = 5 and time = 30 give 30 /
        // 60 = 0.5. derivedStateOf reads both States, so it recomputes when either one changes.
        val progress =
            remember { derivedStateOf { if (info.value.userOpenTimes == 0L) 0f else (time.value.toFloat() / (info.value.userOpenTimes * 12)) } }
        LinearProgressIndicator(
            progress = progress.value,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(25)),
            color = Color(0xFFFFFC00),
            backgroundColor = Color(0xFF68596C)
        )
        PainterImage(
            painterResource(id = R.drawable.time_progress),
            Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // When time is zero or negative, no countdown text is shown.
        val current =
            if (time.value > 0L) formatDuration(time.value) else ""
        OutlinedText(
            current,
            color = Color.White,
            strokeColor = Color.Black,
            fontSize = 12.sp,
            strokeWidth = 3.dp
        )
    }
}

/**
 * The card's context defaults to LocalContext.current and is used only to start the rewarded ad.
 */
@Composable
private fun PublicityCard(
    modifier: Modifier,
    time: State<Long>,
    info: State<PublicityState>,
    viewModel: PublicityViewModel,
    context: Context = LocalContext.current
) {
    Box(
        modifier = modifier
            .background(Color(0xFF310C0B), RoundedCornerShape(5))
            .border(3.dp, Color(0xFF5C3735), RoundedCornerShape(5))
            .size(325.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(
            modifier = modifier
                .background(Color(0xFF310C0B), RoundedCornerShape(5))
                .border(3.dp, Color(0xFF5C3735), RoundedCornerShape(5))
                .size(325.dp)
        ) {
            val (head) = createRefs()
            PainterImage(
                painterResource(id = R.drawable.continue_top),
                Modifier
                    .constrainAs(head) {
                        top.linkTo(parent.top)
                    }
                    .width(279.dp),
            )
            AppText(
                text = stringResource(id = R.string.publicity_background),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.center_panel_text_color),
                maxLines = 2,
                modifier = Modifier
                    .constrainAs(createRef()) {
                        top.linkTo(head.top, margin = 21.dp)
                        start.linkTo(head.start, margin = 5.dp)
                        end.linkTo(head.end)
                    }
                    .padding(horizontal = 5.dp)
            )
            PublicityProgress(
                Modifier
                    .constrainAs(createRef()) {
                        start.linkTo(head.start, margin = 5.dp)
                        // The negative top margin pulls the progress bar up by 24 dp so that it
                        // overlaps the lower part of the header image.
                        top.linkTo(head.bottom, margin = (-24).dp)
                        end.linkTo(head.end)
                    }
                    .size(227.dp, 21.dp), time = time,
                info = info
            )
            // The two buttons sit side by side in a row that is centred on the card.
            Row(
                modifier = Modifier.constrainAs(createRef()) { centerTo(parent) }, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // The diamond button passes !isLoading to buttonClickable and sends Buy(2).
                Row(
                    modifier = Modifier
                        .buttonClickable(!info.value.isLoading) {
                            viewModel.onAction(PublicityAction.Buy(2))
                        }
                        .width(116.dp)
                        .paint(
                            painterResource(R.drawable.share_bottom),
                            contentScale = ContentScale.FillWidth
                        )
                        .padding(bottom = 5.dp)
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    PainterImage(
                        painterResource(id = R.drawable.account_1),
                        Modifier
                            .padding(end = 4.dp)
                            .width(21.dp),
                    )
                    // When diamond is 0 the label is "---". Otherwise isFree() chooses between the
                    // free label and the number itself, so a diamond of 30 that is not free shows
                    // "30".
                    Text(
                        text = if (info.value.diamond != 0) if (info.value.isFree()) stringResource(id = R.string.publicity_free) else info.value.diamond
                            .toString() else "---",
                        color = Color.White,
                        fontSize = 20.sp
                    )
                }
                // The video button shows currentNum/maxNum, for example 2/5, or "-/-" while maxNum
                // is still 0.
                Text(
                    text = if (info.value.maxNum == 0) "-/-" else info.value.currentNum
                        .toString() + "/" + info.value.maxNum,
                    color = colorResource(id = R.color.finish_text_color),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .buttonClickable(!info.value.isLoading) {
                            // Buy(1) is sent from the second of the three callbacks passed to
                            // showRewardedAd; the first and third callbacks are empty.
                            AdHelper.showRewardedAd(context, {}, { viewModel.onAction(PublicityAction.Buy(1)) }, {})
                        }
                        .width(116.dp)
                        .paint(
                            painterResource(R.drawable.share_video_bottom),
                            contentScale = ContentScale.FillWidth
                        )
                        .padding(bottom = 5.dp)
                        .wrapContentSize()
                )
            }
        }
    }
}

/**
 * Draws a dimmed overlay holding a TextTip. Tapping the tip reveals a description, and after a
 * delay a further tap on the backdrop advances the tutorial.
 */
@Composable
private fun Tutorial(modifier: Modifier, panel: State<GameState>) {
    // click records whether the tip was tapped, and showButton records whether the 500 ms wait
    // after that tap has finished.
    val click = remember { mutableStateOf(false) }
    val showButton = remember { mutableStateOf(false) }
    // Keying the effect on click.value restarts it on every change. If click turns false before
    // the delay ends, the pending wait is cancelled and showButton is reset to false.
    LaunchedEffect(key1 = click.value) {
        if (click.value) {
            delay(500)
            showButton.value = true
        } else {
            showButton.value = false
        }
    }
    ConstraintLayout(
        modifier = modifier
            .background(colorResource(id = R.color.dialog_background_color))
            .plainClickable {
                // Backdrop taps are ignored until the 500 ms have passed since the inner click.
                // After that one tap dispatches GameAction.NextTutorialStep and clears click, which also removes the
                // description text.
                if (showButton.value) {
                    GameViewModel.dispatch(GameAction.NextTutorialStep)
                    click.value = false
                }
            }
    ) {
        // The tip is centred horizontally and vertically, with a 20 dp top margin, and receives
        // the game State so it can read the current stage.
        TextTip(
            Modifier.constrainAs(createRef()) {
                linkTo(parent.start, parent.end)
                linkTo(parent.top, parent.bottom, 20.dp, 0.dp, bias = 0.5f)
            },
            panel
        ) {
            click.value = true
        }
        // The description shares the tip's centre constraints and is visible only between the tap
        // on the tip and the backdrop tap that clears click.
        if (click.value) {
            Text(
                text = stringResource(id = R.string.recovery_describe),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.constrainAs(createRef()) {
                    linkTo(parent.start, parent.end)
                    linkTo(parent.top, parent.bottom, bias = 0.5f)
                })
        }
    }
}
