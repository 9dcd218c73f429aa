/*
 * Draws the upgrade dialog: a card with a title, a tip, a close button and two upgrade options,
 * plus a loading indicator on top while the view model reports loading. UpgradeDialog asks
 * UpgradeViewModel for the price config when it enters composition and reads its uiState;
 * UpgradeContent gives each option its current level and cost from that state; UpgradeOption turns
 * them into a badge, dot bar, labels and buy button. A tap on an enabled buy button goes to
 * UpgradeClickAction with the option's level, the view model and its index, and the close button
 * goes to DismissCallback.
 */
package androidx.core

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.upgrade.viewmodel.UpgradeViewModel

/**
 * viewModel defaults to hiltViewModel(), so callers normally pass only the dismiss callback;
 * passing one in replaces that lookup.
 */
@Composable
fun UpgradeDialog(
    onDismissCallback: () -> Unit,
    viewModel: UpgradeViewModel = hiltViewModel(),
) {
    // Remembering the State object keeps the same holder across recompositions; reading .value
    // below still triggers recomposition when the state changes.
    val uiState = remember { viewModel.uiState }
    // A Unit key fetches the prices only once each time the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.dispatch(UpgradeEvent.FetchPriceConfig)
    })
    // The box fills whatever space the host gives, so Alignment.Center below centres the card in
    // that space; TopStart only affects children without their own alignment.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The card group is centred in the full-screen box. The clickable is disabled, so it never
        // runs NoOpCallback.
        ConstraintLayout(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable(enabled = false, onClick = NoOpCallback)
        ) {
            // ConstraintLayout resolves references regardless of order, so the title image can
            // link to tipRef before the tip's own constraints are declared.
            val (cardRef, tipRef, loadingRef) = createRefs()
            // The card image sizes the group: the other elements are constrained to cardRef or to
            // tipRef, and the card is 327 dp wide with its height following the image.
            PainterImage(
                painter = painterResource(id = R.drawable.card),
                modifier = Modifier
                    .constrainAs(cardRef, CenterToParentConstraint)
                    .width(327.dp)
            )
            val upgradeImageRef = createRef()
            // The title is placed from tipRef rather than from the card, so moving the tip moves
            // the title with it.
            PainterImage(
                painter = painterResource(id = R.drawable.upgrade_title),
                modifier = Modifier
                    .constrainAs(upgradeImageRef, BottomCenterConstraint(tipRef))
                    .width(129.dp)
            )
            // tip_bg is painted behind the text at the 188 dp width, anchored at the top; the 6 dp
            // bottom padding keeps the text off its lower edge, and maxLines 1 cuts a longer text
            // instead of wrapping.
            AppText(
                text = stringResource(id = R.string.upgrade_tip),
                modifier = Modifier
                    .constrainAs(tipRef, CenterTopConstraint(cardRef))
                    .width(188.dp)
                    .paint(
                        painterResource(id = R.drawable.tip_bg),
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 6.dp)
                    .wrapContentHeight(),
                fontSize = 33.sp,
                color = colorResource(id = R.color.complete),
                maxLines = 1
            )
            val closeBtnRef = createRef()
            // Apart from the two buy buttons, this is the only enabled click target in the dialog;
            // its tap runs DismissCallback built from onDismissCallback.
            PainterImage(
                painter = painterResource(id = R.drawable.close_btn),
                modifier = UiComponents.clickableArea(
                    Modifier
                        .constrainAs(closeBtnRef, TopEndConstraint(cardRef))
                        .width(34.dp),
                    onClick = DismissCallback(onDismissCallback)
                )
            )
            val contentRef = createRef()
            // Options fill the card, inset 23.6dp on each side, 35.6dp at the top and 35dp at the
            // bottom.
            UpgradeContent(
                modifier = Modifier
                    .constrainAs(contentRef, FillConstraint(cardRef)),
                viewModel = viewModel,
                uiState = uiState
            )
            // The loading UI is declared last, so it draws over the content, centred on the card.
            if (uiState.value.loading) {
                // The indicator is added only while loading is true; the options stay composed
                // beneath it during a load.
                LoadingUi(modifier = Modifier.constrainAs(loadingRef, CenterToRefConstraint(cardRef)))
            }
        }
    }
}

/**
 * Takes the State rather than its value, so the reads happen here; each option then gets plain
 * Ints, its level and its cost.
 */
@Composable
private fun UpgradeContent(
    modifier: Modifier,
    viewModel: UpgradeViewModel,
    uiState: State<UpgradeUiState>
) {
    // central is painted behind both options at the column's full width, and the options stack
    // from the top with gaps of 16 dp and 9 dp.
    Column(
        modifier = modifier
            .paint(
                painterResource(id = R.drawable.central),
                contentScale = ContentScale.FillWidth
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Option 1 reads outlineIncome and oPrice, and index 1 is what it dispatches on selection.
        UpgradeOption(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            index = 1, viewModel,
            uiState.value.outlineIncome,
            uiState.value.oPrice
        )
        // Option 2 reads salePrice and sPrice, and dispatches index 2 on selection.
        UpgradeOption(
            modifier = Modifier
                .padding(top = 9.dp)
                .fillMaxWidth(),
            index = 2, viewModel,
            uiState.value.salePrice,
            uiState.value.sPrice
        )
    }
}

/**
 * Draws one option. Any index other than 1 gets the second badge and label.
 */
@Composable
private fun UpgradeOption(
    modifier: Modifier,
    index: Int,
    viewModel: UpgradeViewModel,
    discount: Int,
    count: Int
) {
    // The 12 dp start and 5 dp end padding inset the panel and the buy button from the card's
    // inner edges; the buy button is placed from the panel's reference.
    ConstraintLayout(
        modifier = modifier
            .padding(start = 12.dp, end = 5.dp)
    ) {
        val (opBgRef, percentLabelRef, tailRef) = createRefs()
        // A 138 by 109 dp panel whose corners are rounded by 18 percent of its shorter side, about
        // 19.6 dp here; its children stack from the bottom, so the badge sits above the dot bar.
        Column(
            modifier = Modifier
                .constrainAs(opBgRef, StartCenterConstraint)
                .background(
                    color = Color(0xFF6C3819),
                    shape = RoundedCornerShape(18)
                )
                .size(width = 138.dp, height = 109.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Option 1 gets the normal badge 85 dp wide with 14 dp under it; any other index gets
            // the super badge 82 dp wide with 1.6 dp under it.
            PainterImage(
                painter = painterResource(
                    id = if (index == 1) R.drawable.normal_badge
                    else R.drawable.super_badge
                ),
                modifier = Modifier
                    .padding(bottom = if (index == 1) 14.dp else 1.6.dp)
                    .width(if (index == 1) 85.dp else  82.dp)
            )
            // Ten dots; the first discount of them use the second colour, so discount 3 gives 3 of
            // them.
            Canvas(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .height(6.dp),
                onDraw = DotsCanvasDrawer(discount)
            )
        }
        val countLabelRef = createRef()
        // The option's own label string takes discount as its format argument, and
        // CountLabelConstraint places it from both the panel and the percent label.
        AppText(
            text = if(index == 1) stringResource(R.string.discount_op_1_label,discount)
                else  stringResource(R.string.discount_op_2_label,discount),
            modifier = Modifier
                .constrainAs(countLabelRef, CountLabelConstraint(opBgRef, percentLabelRef)),
            fontSize = 12.sp,
            color = colorResource(id = R.color.logtip),
            maxLines = 1
        )
        // Each discount step is 5%, so discount 4 shows "+20%" and 10 shows "+50%".
        Text(
            text = "+${discount * 5}%",
            modifier = Modifier
                .constrainAs(percentLabelRef, PercentLabelConstraint(tailRef))
                .background(
                    color = Color(0xFF6C3819),
                    shape = RoundedCornerShape(20)
                )
                .size(width = 107.dp, height = 18.6.dp)
                .wrapContentHeight(),
            color = colorResource(id = R.color.dislabel),
            fontSize = 13.3.sp,
            textAlign = TextAlign.Center
        )
        // Taps are disabled when count is zero or negative. At discount 10 or more,
        // UpgradeClickAction also ignores them.
        Box(
            modifier = UiComponents.clickableArea(
                Modifier.constrainAs(tailRef, EndBottomConstraint(opBgRef)),
                enabled = count > 0,
                onClick = UpgradeClickAction(discount,viewModel,index)
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // The button image is centred at 116 dp; the MAX or cost text over it has 7 dp bottom
            // padding before being centred, which lifts it 3.5 dp above the image's centre.
            PainterImage(
                painter = painterResource(id = R.drawable.money_sel),
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(116.dp)
            )
            // From discount 10 upward "MAX" replaces the cost, matching the click guard in
            // UpgradeClickAction.
            if (discount >= 10) {
                Text(
                    text = "MAX",
                    modifier = Modifier
                        .padding(bottom = 7.dp)
                        .align(Alignment.Center),
                    color = colorResource(id = R.color.complete_light),
                    fontSize = 20.sp
                )
            } else {
                Row(
                    modifier = Modifier
                        .padding(bottom = 7.dp)
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The diamond icon is 20 dp wide with 4 dp between it and the cost.
                    PainterImage(
                        painter = painterResource(id = R.drawable.diamon_s), modifier = Modifier
                            .padding(end = 4.dp)
                            .width(20.dp)
                    )
                    // A cost of zero or less shows ---, the same case in which the buy button is
                    // disabled.
                    Text(
                        text = if (count > 0) count.toString() else "---",
                        color = colorResource(id = R.color.complete_light),
                        fontSize = 20.sp
                    )
                }
            }
        }
    }
}
