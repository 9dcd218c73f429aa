/*
 * Builds the food list dialog, a dismissable overlay that holds a title, a close icon and a
 * two-tab screen whose tabs switch a NavHost between the common and special lists. Common rows
 * work out their lock state, button state and price from the player level, the balance, the grade
 * and the upgrade count, and report clicks to FoodListViewModel.onItemAction. Special rows show
 * the food levels that a special food requires. Player level and food updates are read through
 * .value and copied into local state by LaunchedEffects keyed on them, so rows redraw when those
 * values change. The loading indicator follows the view model's uiState.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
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
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.selnonex.pocketfood.R
import androidx.navigation.compose.NavHost
import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/**
 * Lays out the tab bar above a NavHost fixed at 279 by 358 dp, inside a column that paints the
 * stone background scaled to its width. The caller's modifier m sets where the column goes and how
 * large it is.
 */
@Composable
fun FoodListScreen(
    m: Modifier,
    viewModel: FoodListViewModel,
    navController: NavHostController = rememberNavController()
) {
    val bg = painterResource(R.drawable.daystone_01)
    Column(
        m
            .paint(bg, contentScale = ContentScale.FillWidth)
        ,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No controller is passed from FoodListDialog, so the default one is created and
        // remembered here.
        NavHostTopBar(Modifier.padding(top = 41.dp), navController)
        // The start route is "common". Route names must match the TopBarItem titles, because the
        // tabs compare the title with the route and navigate by it.
        NavHost(
            navController,
            "common",
            Modifier
                .padding(top = 9.dp)
                .size(279.dp, 358.dp)
                .paint(painterResource(R.drawable.food_list_nav_bg), contentScale = ContentScale.FillWidth)
        ) {
            // Both destinations receive the dialog's view model, so actions on either tab share
            // one uiState and one loading indicator.
            composable("common") {
                NormalContent(viewModel)
            }
            // The special tab shows the entries of the view model's price list, each as either a
            // locked placeholder or a full card.
            composable("special") {
                SpecialContent(viewModel)
            }
        }
    }
}

/**
 * Shows the food list as an overlay. A tap anywhere outside the dialog calls onDismissCallback,
 * and so does the close icon. The view model defaults to the one from hiltViewModel, so callers
 * may leave it out.
 */
@Composable
fun FoodListDialog(viewModel: FoodListViewModel = hiltViewModel(), onDismissCallback: () -> Unit) {
    // The dismiss handler sits on the full-screen outer box, so any tap that the dialog content
    // does not take closes the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .plainClickable {
                onDismissCallback()
            }
    ) {
        // The ConstraintLayout wraps its children and is centered in the overlay, so its size
        // comes from the list, title and background it holds.
        ConstraintLayout(
            modifier = Modifier
                .align(Alignment.Center)
                // Keeps clicks on the dialog from reaching the dismiss area
                .clickable(enabled = false) {}
        ) {
            // The state holder is remembered once. Reading .value below is what makes the loading
            // indicator follow isLoading.
            val uiState = remember { viewModel.uiState }
            // The title sits on top of the list, and the background starts at the title's top. The
            // close icon is pinned to the title's top end corner. Changing the title constraints
            // therefore moves all three.
            val (list, title) = createRefs()
            // The background is 350 dp wide, so it reaches past the 325 dp title and the 303 dp
            // list on both sides, starting from the title's top edge.
            val background = painterResource(R.drawable.food_list_dialog_bg)
            val backgroundRef = createRef()
            PainterImage(
                background,
                Modifier
                    .constrainAs(backgroundRef) {
                        top.linkTo(title.top)
                        centerHorizontallyTo(parent)
                    }
                    .width(350.dp)
            )
            // The list is the anchor of the layout. It is pinned to the parent's bottom, and the
            // title, background, close icon and loading indicator are all placed from it, either
            // directly or through the title.
            FoodListScreen(
                Modifier
                    .constrainAs(list) {
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
                    .width(303.dp),
                viewModel
            )
            // Because paint comes before padding, the banner covers the whole title area, and the
            // 11 dp bottom padding only lifts the text inside it.
            Text(
                text = stringResource(R.string.food_list_title),
                modifier = Modifier
                    .constrainAs(title) {
                        bottom.linkTo(list.top)
                        centerHorizontallyTo(parent)
                    }
                    .width(325.dp)
                    .paint(painterResource(R.drawable.food_list_title_bg), contentScale = ContentScale.FillWidth)
                    .padding(bottom = 11.dp)
                    .wrapContentHeight(),
                color = colorResource(R.color.dialog_title_text),
                fontSize = 33.sp,
                textAlign = TextAlign.Center
            )
            // The 34 dp close button is pinned to the title's top end corner, where it overlaps
            // the banner, and it dismisses the dialog the same way an outside tap does.
            val closeIcon = painterResource(R.drawable.food_list_close)
            val closeRef = createRef()
            PainterImage(
                closeIcon,
                Modifier
                    .constrainAs(closeRef) {
                        top.linkTo(title.top)
                        end.linkTo(title.end)
                    }
                    .width(34.dp)
                    .buttonClickable {
                        onDismissCallback()
                    }
            )
            // The indicator is composed after the list, so it is drawn above it and centered on
            // it.
            if (uiState.value.isLoading) {
                // This reference is created only while isLoading is true, so the layout has the
                // extra child only during that time.
                val loadingRef = createRef()
                LoadingUi(
                    Modifier.constrainAs(loadingRef) {
                        centerTo(list)
                    }
                )
            }
        }
    }
}

/**
 * Shows a special food whose level the player has not reached. Its image is a dark silhouette
 * under a question mark, next to a faded line built from the food_list_special_locked string and
 * food.level.
 */
@Composable
fun LockedSpecialItem(food: SpecialFood) {
    Row(
        modifier = Modifier
            .padding(bottom = 5.dp)
            .fillMaxWidth()
            .height(103.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFFFB667),
                        Color(0xFFFF8D37)
                    )
                ),
                RoundedCornerShape(20)
            )
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights of 0.4 and 0.6 split the padded row between the image box and the text.
        Box(
            modifier = Modifier
                .height(80.dp)
                .weight(0.4f),
            contentAlignment = Alignment.Center
        ) {
            // The image is scaled to the box's 80 dp height and tinted one solid colour, so only
            // its outline is visible under the question mark.
            PainterImage(
                painterResource(foodImageRes(LocalContext.current, food.id)),
                Modifier.fillMaxHeight(),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(Color(0xFF3D210C))
            )
            // The question mark is drawn over the tinted image to hide which food it is.
            Text(
                text = "?",
                color = Color.White,
                fontSize = 33.25.sp
            )
        }
        Text(
            modifier = Modifier
                .weight(0.6f)
                .alpha(0.35f),
            text = stringResource(R.string.food_list_special_locked, food.level),
            color = colorResource(R.color.food_list_row_text),
            fontSize = 13.3.sp,
            textAlign = TextAlign.Center
        )
    }
}

/** A food level of a special food's recipe, shown as reached or not. */
@Composable
fun RowScope.FoodImage(level: Int, reached: Boolean) {
    // Every badge has the same weight, so the badges of one requirement list split the row evenly,
    // however many there are.
    Box(
        modifier = Modifier.weight(0.5f)
    ) {
        // The food picture fills the badge width, and the level pill is laid over its start edge.
        PainterImage(
            painterResource(foodImageRes(LocalContext.current, level)),
            Modifier
                .padding(start = 5.dp)
                .fillMaxWidth()
                .align(Alignment.CenterStart),
            contentScale = ContentScale.FillWidth
        )
        // The level number is drawn as a small pill, green when reached and red otherwise. widthIn
        // lets wider numbers grow past 19 dp.
        Text(
            text = level.toString(),
            modifier = Modifier
                .border(1.dp, Color.White, RoundedCornerShape(35))
                .background(Color(if (reached) 0xFF3FC47D else 0xFFDF503F), RoundedCornerShape(35))
                .widthIn(min = 19.dp)
                .height(11.dp)
                .align(Alignment.CenterStart)
                .wrapContentHeight(),
            color = Color.White,
            fontSize = 8.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows one NormalItem row per id from getFoodIdList. Each row's clicks go to onItemAction
 * together with the context, which defaults to LocalContext at the call site.
 */
@Composable
fun NormalContent(viewModel: FoodListViewModel, context: Context = LocalContext.current) {
    // This is a local copy of the player level. The effect below restarts whenever the read value
    // changes and copies it in.
    var level by remember { mutableStateOf(PlayerData.level.value) }
    LaunchedEffect(PlayerData.level.value) {
        level = PlayerData.level.value
    }
    // The list opens scrolled six items before the current level, clamped at 0. For example, level
    // 10 starts at index 4, and any level up to 6 starts at 0.
    val levelToSeek = if (level-6 > 0) {
        level-6
    } else {
        0
    }
    // rememberLazyListState uses this index only when the state is first created. Later level
    // changes do not scroll the list.
    val listState = rememberLazyListState(levelToSeek)
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 6.dp, vertical = 7.dp),
        state = listState
    ) {
        // Each id also serves as the food's level: NormalItem compares it with the player level,
        // shows it as "Lv." and uses it to derive the unlock level.
        viewModel.getFoodIdList().apply {
            items(this) { id ->
                NormalItem(id, level) { action, foodId, extra ->
                    viewModel.onItemAction(context, action, foodId, extra)
                }
            }
        }
    }
}

/**
 * Draws one common food row from its id and the player level. The row reads FoodStore for the
 * grade and upgrade count, upgradeCost for the coin price and PlayerData.balance to decide whether
 * the price can be paid.
 */
@Composable
fun NormalItem(id: Int, level: Int, onClick: (Int, Int, Int) -> Unit) {
    // These values are remembered per list slot, not per id. They are refreshed only by the
    // effects below.
    var grade by remember { mutableStateOf(FoodStore.grade(id)) }
    // The first cost uses the grade read just above. After that, the grade effect keeps the cost
    // in step.
    var cost by remember { mutableStateOf(upgradeCost(grade, id)) }
    var upgrades by remember { mutableStateOf(FoodStore.upgradeCount(id)) }
    // Grade and upgrade count are reloaded whenever the food update value changes.
    LaunchedEffect(GameEvents.foodUpdates.value) {
        upgrades = FoodStore.upgradeCount(id)
        grade = FoodStore.grade(id)
    }
    // Cost depends only on grade and id, so it is recomputed after grade changes instead of on
    // every recomposition.
    LaunchedEffect(grade) {
        cost = upgradeCost(grade, id)
    }
    // An item is locked while its id is above level - 2, until level reaches 168, after which
    // every item is unlocked. For example, at level 10 ids up to 8 are unlocked and 9 and above
    // are dimmed.
    val unlocked = !(id > level - 2 && level < GameStateChecks.MAX_LEVEL)
    // Locked rows keep their full layout but are drawn at 54% opacity. The alpha applies to the
    // whole card, including the unlock hint.
    ConstraintLayout(
        modifier = Modifier
            .padding(bottom = 6.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0xFFFFB667),
                        Color(0xFFFF8D37)
                    )
                ),
                RoundedCornerShape(25)
            )
            .fillMaxWidth()
            .height(59.dp)
            .alpha(if (unlocked) 1f else 0.54f)
    ) {
        // The icon is pinned to the start and the button to the end. The info column is centered
        // in the space between them.
        val (icon, info, button) = createRefs()
        Box(
            modifier = Modifier
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .size(63.dp, 47.dp)
                .paint(painterResource(R.drawable.food_list_icon_frame), contentScale = ContentScale.FillWidth),
            contentAlignment = Alignment.Center
        ) {
            // The silhouette tint follows a different rule from unlocked: only ids above level are
            // tinted. At level 10, ids 9 and 10 are locked and dimmed but shown in colour, while
            // ids 11 and up are dark. From MAX_LEVEL on, every row is unlocked, yet ids above the
            // level stay tinted.
            PainterImage(
                painterResource(foodImageRes(LocalContext.current, id)),
                Modifier.width(42.dp),
                colorFilter = if (id <= level) null else ColorFilter.tint(Color(0xFF3D210C))
            )
        }
        Column(
            modifier = Modifier.constrainAs(info) {
                start.linkTo(icon.end)
                end.linkTo(button.start)
                centerVerticallyTo(parent)
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The level label shows the id itself.
            Text(text = "Lv.${id}", color = colorResource(R.color.food_list_level_text), fontSize = 13.3.sp)
            Row(
                modifier = Modifier.padding(top = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PainterImage(painterResource(R.drawable.ic_income), Modifier.width(22.dp))
                // This repeats the locked condition from unlocked, so locked rows hide their
                // income behind "???".
                AppText(
                    if (id > level - 2 && level < GameStateChecks.MAX_LEVEL) "???" else "\$" + NumberFormatter.format(incomePerSecond(id)) + "/s",
                    fontSize = 13.3.sp,
                    color = colorResource(R.color.food_list_level_text),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
        // At level 10, where ids up to 8 are unlocked, ids 7 and 8 get state 3 with a diamond
        // price. Id 6 gets state 2 until it has 10 upgrades and 0 after that. Lower ids get 1 when
        // the cost is not below the balance and 0 otherwise, so a cost equal to the balance counts
        // as unaffordable. At or above MAX_LEVEL, every unlocked row gets 0.
        if (unlocked) {
            // Selects the button background and label
            val buttonState = if (level < GameStateChecks.MAX_LEVEL) {
                if (id >= level - 3) {
                    3
                } else if (id == level - 4) {
                    if (upgrades < 10) 2 else 0
                } else if (!(cost < PlayerData.balance.value)) {
                    1
                } else {
                    0
                }
            } else {
                0
            }
            // The whole 90 dp box is the button, and it stays clickable in every state. For state
            // 1, only the background marks it as disabled.
            Box(
                modifier = Modifier
                    .constrainAs(button) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .width(90.dp)
                    .buttonClickable {
                        // The button state is passed through as the action code, so the view model
                        // must use the same 0..3 meaning. The extra argument is always 0 here.
                        onClick(buttonState, id, 0)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Box stacks its children in order, so the label row is drawn on top of this
                // button image.
                PainterImage(
                    painterResource(
                        when (buttonState) {
                            0 -> R.drawable.food_list_btn_coin
                            1 -> R.drawable.food_list_btn_disabled
                            2 -> R.drawable.food_list_btn_ad
                            else -> R.drawable.food_list_btn_gem
                        }
                    ),
                    Modifier.fillMaxWidth()
                )
                Row(
                    modifier = Modifier.padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only state 3 shows an icon next to its price, which is gemCost(id).
                    if (buttonState == 3) {
                        PainterImage(
                            painterResource(R.drawable.ic_diamond),
                            Modifier
                                .padding(end = 3.dp)
                                .width(21.dp)
                        )
                    }
                    // States 0 and 1 both show the coin cost, so a disabled button still shows the
                    // price that cannot be paid.
                    AppText(
                        when (buttonState) {
                            0, 1 -> "\$" + NumberFormatter.format(cost)
                            // State 2 shows upgrade progress toward the 10 upgrades needed.
                            2 -> "$upgrades/10"
                            // The diamond price comes from gemCost(id), the same value that
                            // FoodItemClick passes as the third argument for this state.
                            3 -> gemCost(id).toString()
                            else -> ""
                        },
                        fontSize = 16.sp,
                        color = Color.White,
                        maxLines = 1
                    )
                }
            }
        } else {
            // Locked rows replace the button with two centered lines: the level that unlocks the
            // food and a fixed hint.
            Column(
                modifier = Modifier
                    .constrainAs(button) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .width(90.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A food unlocks at level id + 2, the first level where id <= level - 2 holds. The
                // value is capped at MAX_LEVEL because every row unlocks there. At level 10, id 9
                // reads level 11.
                AppText(
                    stringResource(R.string.food_list_unlock_level, if (id + 2 > GameStateChecks.MAX_LEVEL) GameStateChecks.MAX_LEVEL else id + 2),
                    Modifier.fillMaxWidth(),
                    fontSize = 14.4.sp,
                    color = Color(0xFFC9423D),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                AppText(
                    stringResource(R.string.food_list_unlock_hint),
                    Modifier.fillMaxWidth(),
                    fontSize = 14.4.sp,
                    color = colorResource(R.color.food_list_level_text),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Lists the special foods from getPriceList in order. Each food whose level is above the player's
 * level gets a locked placeholder, and every other food gets the full card.
 */
@Composable
fun SpecialContent(viewModel: FoodListViewModel) {
    // The price list is read once, when the tab is first composed, and kept while the tab stays in
    // composition.
    val specialFoods = remember { viewModel.getPriceList() }
    // As in NormalContent, the player level is copied into local state, so cards switch from
    // locked to unlocked when it changes.
    var level by remember { mutableStateOf(PlayerData.level.value) }
    LaunchedEffect(PlayerData.level.value) {
        level = PlayerData.level.value
    }
    // Ownership and requirements are computed once per composition of this tab. They do not
    // refresh while it stays on screen.
    val ownedIds = remember { ownedFoodIds(GameViewModel.getSpecials()) }
    val requirements = remember { foodRequirements() }
    // Unlike the common tab, this list always opens at the top.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 6.dp, vertical = 7.dp),
        state = listState
    ) {
        specialFoods.apply {
            items(this) { food ->
                if (level < food.level) {
                    LockedSpecialItem(food)
                } else {
                    // Unlocked cards receive the shared ownership set and requirement lists, so
                    // each card only looks up its own id.
                    SpecialItem(food, level, ownedIds, requirements)
                }
            }
        }
    }
}

/**
 * Draws an unlocked special food: a title, a panel with one badge per required food level, and the
 * food's name and bonus. Owned foods switch to a pink card and the owned text colour.
 */
@Composable
fun SpecialItem(food: SpecialFood, level: Int, ownedIds: Set<Int>, requirements: List<List<Int>>) {
    // A food counts as owned when its id is in the set built from GameViewModel.getSpecials().
    val owned = ownedIds.contains(food.id)
    Box(
        modifier = Modifier
            .padding(bottom = 5.dp)
            .fillMaxWidth()
            .height(103.dp)
            .background(
                brush = Brush.verticalGradient(
                    if (owned) {
                        listOf(
                            Color(0xFFFF60E5),
                            Color(0xFFD33CD9)
                        )
                    } else {
                        listOf(
                            Color(0xFFFFB667),
                            Color(0xFFFF8D37)
                        )
                    }
                ),
                RoundedCornerShape(20)
            )
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // The title is centered at the top and the requirement panel sits below it at the
            // start. The info column fills the space to the right of the panel and is centered on
            // it vertically.
            val (title, panel) = createRefs()
            Text(
                text = stringResource(R.string.food_list_special_title),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                },
                color = colorResource(if (owned) R.color.food_list_owned_text else R.color.food_list_row_text),
                fontSize = 13.3.sp,
                textAlign = TextAlign.Center
            )
            // The panel has a fixed size of 181 by 71 dp with its background image, and the badge
            // row is centered inside it.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(panel) {
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                    }
                    .size(181.dp, 71.dp)
                    .paint(painterResource(R.drawable.food_list_requirement_bg), contentScale = ContentScale.FillWidth)
                    .wrapContentHeight()
            ) {
                val badges = createRef()
                Row(
                    modifier = Modifier.constrainAs(badges) {
                        centerTo(parent)
                    }
                ) {
                    // Requirements are indexed by food id, so every special id must be a valid
                    // index into requirements. A badge counts as reached when the food is owned or
                    // the level meets the requirement.
                    requirements[food.id].forEach { requiredLevel ->
                        FoodImage(requiredLevel, owned || level >= requiredLevel)
                    }
                }
            }
            val info = createRef()
            Column(
                modifier = Modifier.constrainAs(info) {
                    start.linkTo(panel.end)
                    end.linkTo(parent.end)
                    centerVerticallyTo(panel)
                }
            ) {
                // Owned foods get an extra marker image above the name.
                if (owned) {
                    PainterImage(
                        painterResource(R.drawable.food_list_owned_mark),
                        Modifier
                            .padding(end = 4.dp, bottom = 10.dp)
                            .align(Alignment.End)
                            .width(31.dp)
                    )
                }
                // The name fills the column width and is cut to one line.
                AppText(
                    foodName(food.id),
                    Modifier
                        .padding(end = 4.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    fontSize = 13.3.sp,
                    color = colorResource(if (owned) R.color.food_list_owned_text else R.color.food_list_row_text),
                    maxLines = 1
                )
                // The bonus fraction becomes a whole percent by truncation: 0.25 shows +25%, and
                // 0.129 shows +12% because toInt drops the fraction.
                AppText(
                    "+" + (foodBonus(food.id) * 100).toInt() + "% " + stringResource(R.string.food_bonus_suffix),
                    Modifier
                        .padding(end = 4.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    fontSize = 13.3.sp,
                    color = colorResource(if (owned) R.color.food_list_owned_text else R.color.food_list_row_text),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Both tabs share the caller's controller, so a tap on one also updates the selected look of the
 * other.
 */
@Composable
fun NavHostTopBar(modifier: Modifier, navController: NavHostController) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TopBarItem("common", navController)
        TopBarItem("special", navController)
    }
}

/**
 * Draws one tab and navigates to its title as a route on tap. The tab's look depends on whether
 * the current destination has that route. Any title other than "common" gets the special icon,
 * width and label.
 */
@Composable
fun TopBarItem(title: String, navController: NavHostController) {
    // isCurrent starts as false, so both tabs look unselected until the effect below has run once
    // after the first composition.
    var isCurrent by remember {
        mutableStateOf(false)
    }
    // Using the back stack entry state as the key restarts this effect on every navigation. The
    // tab is current when the destination or any of its parents has this route.
    LaunchedEffect(navController.currentBackStackEntryAsState().value) {
        // The back stack entry is read again inside the effect. When there is no entry, the tab is
        // not current.
        isCurrent = navController.currentBackStackEntry?.destination?.hierarchy?.any {
            it.route == title
        } ?: false
    }
    Box(
        modifier = Modifier
            .padding(horizontal = 6.dp)
    ) {
        Row(
            modifier = Modifier
                .buttonClickable {
                    navController.navigate(title)
                }
                .width(116.dp)
                .paint(
                    painterResource(if (isCurrent) R.drawable.food_list_tab_selected else R.drawable.food_list_tab_unselected),
                    contentScale = ContentScale.FillWidth
                )
                .padding(bottom = 5.dp)
                .wrapContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PainterImage(
                painterResource(if (title == "common") R.drawable.food_list_tab_common_icon else R.drawable.food_list_tab_special_icon),
                Modifier
                    .padding(end = 2.dp)
                    .width(if (title == "common") 20.dp else 17.dp)
            )
            AppText(
                stringResource(if (title == "common") R.string.food_list_tab_common else R.string.food_list_tab_special),
                Modifier,
                fontSize = 15.5.sp,
                color = colorResource(if (isCurrent) R.color.food_list_tab_selected_text else R.color.food_list_tab_unselected_text),
                maxLines = 1
            )
        }
        // The new-item marker is shown only on the special tab, offset past its top end corner.
        if (title == "special" && GameEvents.hasNewSpecial.value) {
            // hasNewSpecial is read during composition, so the dot shows or hides according to the
            // value at each recomposition.
            PainterImage(
                painterResource(R.drawable.badge_red_dot),
                Modifier
                    .align(Alignment.TopEnd)
                    .width(17.dp)
                    .absoluteOffset(6.dp, (-7).dp)
            )
        }
    }
}
