/*
 * Builds the board screen from GameViewModel's foods, game state and level-up state, which are
 * read on each composition so changes redraw it. A ConstraintLayout stacks the banner at the
 * bottom, the bar on the banner, the bin and three buttons placed against the bar and bin, and the
 * board above the bar. The tutorial, level-up panel, offline dialog and loading overlay are
 * composed after it. Clicks and drags only dispatch intents to GameViewModel through small
 * function objects, and navigation leaves through onNavigate.
 */
package com.selnonex.pocketfood.ui.game

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.PainterImage
import androidx.core.AppText
import androidx.core.MergeSuccessComposables
import androidx.core.TutorialUi
import androidx.core.buttonClickable
import androidx.core.loadingOverlay
import androidx.core.FoodPositions
import androidx.core.showOfflineDialog
import androidx.core.AdManager
import androidx.lifecycle.Lifecycle
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/**
 * The board screen: the foods on their cells, the recycle bin and the buttons below them, the banner
 * ad at the bottom, with the tutorial, the level-up panel, the offline-earnings dialog and the loading
 * overlay over it.
 */
@Composable
fun GamePage(onNavigate: (String) -> Unit) {
    val foods = GameViewModel.getFoods()
    val gameState = GameViewModel.getGameState()
    val levelUpState = GameViewModel.getLevelUpState()
    // Remembered per onNavigate, so the three click handlers keep one forwarder across
    // recompositions until a new callback is passed.
    val navigate = remember(onNavigate) { StringForwarder(onNavigate) }
    // The foods' pulse pauses and resumes with the screen.
    val owner = LocalLifecycleOwner.current
    // Starts as ON_CREATE before any event is seen; the observer and FoodItemContent share this
    // one state object.
    val lifecycleEvent = remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    DisposableEffect(owner) {
        val observer = StateChangeObserver(lifecycleEvent)
        owner.lifecycle.addObserver(observer)
        // DisposableEffect runs this result's dispose when owner changes or the page leaves
        // composition, and then adds a new observer for a new owner.
        ObserverDisposable(owner, observer)
    }
    // While a food is dragged, the others that cannot take it are drawn grey.
    val grey = remember { ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }) }
    // Targets 1.25 while a recycle state is set, else 1. Each finished animation dispatches
    // ChangeRecycleState(null), so after the bin reaches 1.25 the state is cleared and it shrinks
    // back to 1.
    val binScale by animateFloatAsState(if (gameState.value.recycleState != null) 1.25f else 1f, finishedListener = ClearRecycleStateListener)
    // The banner loads now and again every ten minutes while the page is shown.
    val context = LocalContext.current
    // Keyed on Unit, so it starts once when the page enters composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) { loadBanner(this, context, AdManager.banner) }

    ConstraintLayout(Modifier.fillMaxSize()) {
        val (banner, bar, board, bin, foodList, publicity, setting) = createRefs()
        Box(Modifier.constrainAs(banner, CenterBottomFillConstraint).height(50.dp)) {
            // The one banner view moves to the page shown now (after a restart of the activity too).
            AdManager.banner.value?.let { view -> AndroidView({ (view.parent as? ViewGroup)?.removeView(view); view }, Modifier.fillMaxSize()) }
        }
        PainterImage(
            painterResource(R.drawable.game_bar),
            Modifier
                .constrainAs(bar) {
                    bottom.linkTo(banner.top)
                    centerHorizontallyTo(parent)
                }
                .fillMaxWidth()
                .height(72.dp),
            ContentScale.FillBounds,
        )
        // The foods lie top-centre plus their offsets (FoodPositions), as TutorialUi's fingers do in their box.
        Box(Modifier.constrainAs(board, ListBarConstraint(bar, foods)).fillMaxWidth().height(FoodPositions.height(foods.size)), Alignment.TopCenter) {
            // Rebuilt only when the food list or the filter changes; the same lifecycleEvent
            // object serves every rebuild.
            val item = remember(foods, grey) { FoodItemContent(foods, lifecycleEvent, grey) }
            // Keying by uniqueId keeps each food's composition, drag state included, with that
            // food when the list is reordered or shortened, not with its position.
            foods.forEachIndexed { index, food -> key(food.uniqueId) { item.content(food, index) } }
        }
        // The scale is applied in graphicsLayer, so the bin draws larger without changing its 60
        // dp layout size or moving its neighbours.
        PainterImage(
            painterResource(R.drawable.game_bin),
            Modifier
                .constrainAs(bin, AboveReferenceConstraint(bar))
                .size(60.dp)
                .graphicsLayer { scaleX = binScale; scaleY = binScale }
                .onGloballyPositioned(PositionReporter),
        )
        GameButton(R.string.game_publicity, Modifier.constrainAs(publicity, BeforeReferenceConstraint(bin)), PublicityClickHandler(navigate))
        GameButton(R.string.game_food_list, Modifier.constrainAs(foodList, StartToEndConstraint(bin)), FoodListClickHandler(navigate))
        GameButton(R.string.game_setting, Modifier.constrainAs(setting, BottomAlignedCenterConstraint(bar)), SettingClickHandler(navigate))
    }
    TutorialUi()
    // The level-up panel's layouts place its parts against the whole page.
    AnimatedVisibility(levelUpState.value.isShow, Modifier.fillMaxSize(), content = MergeSuccessComposables.mergeSuccessPanel)
    showOfflineDialog()
    loadingOverlay()
}

/**
 * Draws a 96 dp wide button image with one line of 14 sp white label text centred on it; clicks go
 * through buttonClickable.
 */
@Composable
private fun GameButton(label: Int, modifier: Modifier, onClick: () -> Unit) {
    Box(modifier.width(96.dp).buttonClickable(onClick = onClick), contentAlignment = Alignment.Center) {
        PainterImage(painterResource(R.drawable.game_button), Modifier.fillMaxWidth(), ContentScale.FillWidth)
        AppText(stringResource(label), fontSize = 14.sp, color = Color.White, maxLines = 1)
    }
}
