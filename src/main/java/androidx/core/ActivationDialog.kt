/*
 * Composes an activation dialog whose content is driven by the state that ActivationViewModel
 * exposes. ActivateDialog asks the model for activation info once. It stacks the decorative
 * images, the requirement rows and an activate button around one background image in a
 * ConstraintLayout, and it closes itself once the state reports activated. ActivationContent
 * stacks the requirement rows, each drawn by TurntableStatus. Each row shows either a finished
 * mark or a clickable option that passes its row type (1 or 2) to onClickCallback. The activate
 * button sends Activate to the model only while the state reports isReady.
 */
package androidx.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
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
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel

import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean
import com.selnonex.pocketfood.ui.activation.viewmodel.ActivationViewModel

/**
 * The model defaults to the Hilt-provided instance, so callers usually pass only the two
 * callbacks. onClickCallback receives the row type chosen in ActivationContent.
 */
@Composable
fun ActivateDialog(
    onDismissCallback: () -> Unit,
    onClickCallback: (type: Int) -> Unit,
    model: ActivationViewModel = hiltViewModel()
) {
    // The State object is kept across recompositions; reading its value below subscribes this
    // dialog to later state changes.
    val state = remember { model.state }
    // Because it is keyed on Unit, this effect runs once when the dialog enters composition and
    // asks the model to load the activation info. It does not run again on recomposition.
    LaunchedEffect(key1 = Unit) {
        model.onAction(ActivationAction.Info)
    }
    // This effect restarts whenever activated changes, and it dismisses only when the new value is
    // true. That includes the case where the state already holds true when the dialog first
    // composes.
    LaunchedEffect(key1 = state.value.activated) {
        if (state.value.activated) {
            onDismissCallback()
        }
    }
    // Every child is placed relative to bg, the 327 dp background, and negative margins let the
    // title, close button and activate button overhang its edges.
    ConstraintLayout {
        val (bg, titleBg, loading) = createRefs()
        PainterImage(painterResource(id = R.drawable.bg_activation_dialog_title), modifier = Modifier
            .constrainAs(titleBg) {
                centerHorizontallyTo(parent)
                // A bottom margin of -93 dp pulls the title art 93 dp down over the top of the
                // background.
                bottom.linkTo(bg.top, margin = (-93).dp)
            }
            .width(292.dp))
        // background
        PainterImage(painterResource(id = R.drawable.bg_activation_dialog), modifier = Modifier
            .constrainAs(bg) {
                centerTo(parent)
            }
            .width(327.dp))
        // title
        AppText(
            stringResource(R.string.activation),
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            color = colorResource(R.color.color_ffff696c),
            modifier = Modifier
                .constrainAs(createRef()) {
                    bottom.linkTo(bg.top, margin = (-24).dp)
                    centerHorizontallyTo(parent)
                }
                .width(188.dp)
                .paint(
                    painter = painterResource(id = R.drawable.bg_activation_title),
                    contentScale = ContentScale.FillWidth
                )
                .padding(start = 10.dp, end = 10.dp,  bottom = 9.dp).wrapContentHeight()
        )
        PainterImage(painterResource(id = R.drawable.bg_activation_content), modifier = Modifier
            .constrainAs(createRef()) {
                bottom.linkTo(bg.bottom, 14.dp)
                centerTo(bg)
            }
            .width(278.dp))
        // close button
        PainterImage(painterResource(id = R.drawable.ic_close_dialog), modifier = Modifier
            .constrainAs(createRef()) {
                // Negative margins shift the close icon 2 dp above and 3 dp past bg's top-end
                // corner, and tapping it calls onDismissCallback directly without going through
                // the model.
                top.linkTo(bg.top, margin = (-2).dp)
                end.linkTo(bg.end, margin = (-3).dp)
            }
            .width(34.dp)
            .clickable(onClick = onDismissCallback))

        // Filling to the constraints sizes the rows' Column to bg's bounds, so its centred
        // arrangement centres the rows on the whole background.
        ActivationContent(
            modifier = Modifier
                .constrainAs(ref = createRef()) {
                    centerTo(bg)
                    this.height = Dimension.fillToConstraints
                    this.width = Dimension.fillToConstraints
                },
            model = model,
            state = state,
            onClickCallback = onClickCallback
        )
        // The button always renders, but its colour, background and click action depend on
        // isReady; while not activated, a click does nothing.
        AppText(
            stringResource(R.string.go_to_activation),
            color = Color(if (state.value.isReady) 0xFFAE5A12 else 0xFF464646),
            modifier = Modifier
                .constrainAs(createRef()) {
                    centerHorizontallyTo(bg)
                    bottom.linkTo(bg.bottom, margin = (-29).dp)
                }
                .clickable(onClick = { if (state.value.isReady) model.onAction(ActivationAction.Activate) })
                .width(174.dp)
                .paint(
                    painterResource(if (state.value.isReady) R.drawable.bg_go_to_activation_b else R.drawable.bg_go_to_activation_a),
                    contentScale = ContentScale.FillWidth
                )
                .padding(start = 10.dp, end = 10.dp, bottom = 12.dp)
                .wrapContentSize(),
            fontSize = 23.3.sp
        )
        // The loading overlay is composed only while isLoading is true. It is centred on bg, and
        // because it is declared last it draws above the earlier siblings.
        if (state.value.isLoading) {
            LoadingUi(
                modifier = Modifier.constrainAs(loading) {
                    centerTo(bg)
                }
            )
        }
    }
}

/**
 * The type 1 row appears only when info.requireLogin is true. The type 2 row is always shown,
 * padded 16 dp from the top, and both rows read the same info bean.
 */
@Composable
fun ActivationContent(
    modifier: Modifier,
    model: ActivationViewModel,
    state: State<ActivationState>,
    onClickCallback: (type: Int) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (state.value.info.requireLogin) {
            TurntableStatus(Modifier, 1, state.value.info) {
                onClickCallback(
                    1
                )
            }
        }
        TurntableStatus(
            Modifier.padding(top = 16.dp), 2, state.value.info
        ) { onClickCallback(2) }
    }
}

/**
 * The type picks the field that decides completion: 1 uses currentIsLogin, and any other value
 * compares currentBigTurntable with requireBigTurntable.
 */
@Composable
fun TurntableStatus(modifier: Modifier, type: Int, bean: ActivationInfoBean, onClick: () -> Unit) {
    androidx.constraintlayout.compose.ConstraintLayout(modifier = modifier
        .width(279.dp)
        .paint(
            painter = painterResource(id = R.drawable.bg_activetion_turntable_status),
            contentScale = ContentScale.FillWidth
        )
        .wrapContentHeight()) {
        // A single reference is shared by both branches, so the text column can link to
        // optionRef.start whichever branch is composed. It is taken from the scope on every
        // composition, as the scope numbers its references afresh each time.
        val optionRef = createRef()
        // With current 3 and required 5 the clickable option is shown; with 5 and 5 the finished
        // mark is shown. When required is -1, any current of 0 or more counts as finished.
        if (if (type == 1) bean.currentIsLogin else bean.currentBigTurntable >= bean.requireBigTurntable) {
            PainterImage(
                painterResource(id = R.drawable.ic_requirement_finished),
                modifier = Modifier
                    .constrainAs(optionRef) {
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end, margin = 31.dp)
                    }
                    .width(49.dp)
            )
        } else {
            // Only this branch is clickable, so onClick cannot fire once the requirement counts as
            // met.
            Box(modifier = Modifier
                .constrainAs(optionRef) {
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end, margin = 13.dp)
                }
                .clickable(onClick = onClick)) {
                PainterImage(
                    painterResource(id = R.drawable.bg_activetion_option),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(107.dp)
                )
                Text(
                    text = stringResource(id = R.string.t5),
                    modifier = Modifier
                        .padding(bottom = 11.dp)
                        .align(Alignment.Center),
                    color = colorResource(id = R.color.color_ffb8aed7),
                    fontSize = 14.2.sp
                )
            }
        }
        Column(
            modifier = Modifier.constrainAs(createRef()) {
                centerVerticallyTo(parent)
                // The text column spans from 18 dp after the row's start to 2 dp before whichever
                // element holds optionRef. preferredWrapContent lets it wrap its content without
                // growing past that span.
                linkTo(start = parent.start, end = optionRef.start, startMargin = 18.dp, endMargin = 2.dp)
                width = Dimension.preferredWrapContent
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The format argument depends on the type. Type 2 gets the required count, or "--"
            // when required is -1, and type 1 passes an empty string.
            AppText(
                stringResource(
                    id = if (type == 1) R.string.t1 else R.string.t1_1,
                    if (type == 2) (if (bean.requireBigTurntable != -1) bean.requireBigTurntable.toString() else "--") else ""
                ),
                fontSize = 13.sp,
                color = colorResource(id = R.color.color_ffff696c)
            )
            if (type == 2) {
                // The progress figure is capped at the required count. Current 7 with required 5
                // shows "(5/5)", current 2 shows "(2/5)", and required -1 shows "-/-".
                Text(
                    text = if (bean.requireBigTurntable != -1) "(${if (bean.currentBigTurntable > bean.requireBigTurntable) bean.requireBigTurntable else bean.currentBigTurntable}/${bean.requireBigTurntable})" else "-/-",
                    color = colorResource(id = R.color.color_ffff696c),
                    fontSize = 13.sp
                )
            }
        }
    }
}
