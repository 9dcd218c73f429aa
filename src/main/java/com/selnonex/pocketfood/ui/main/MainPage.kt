/*
 * Composes the main screen: a NavHost whose home route shows GamePage and whose other routes open
 * dialogs, followed by a column with the main layout, the menu and the balance bar. The three view
 * models, the nav controller and one Animatable are created here and handed down, so every route
 * works on the same instances. Effects react to shared state: a change in authCount reloads the
 * models, and AppUiState.requestedPage opens one route and is then reset. The lucky draw model's
 * spin result drives the wheel angle and then the reward dispatch.
 */
package com.selnonex.pocketfood.ui.main

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import androidx.core.UpgradeDialog
import androidx.core.ActivationRoute
import androidx.core.FoodListDialog
import androidx.core.ShopRoute
import androidx.core.HomeMenu
import androidx.core.TaskDialog
import androidx.core.BalanceBar
import androidx.core.SettingDialog
import androidx.core.GlobalViewModel
import androidx.core.LuckyDrawAction
import androidx.core.MainAction
import androidx.core.TaskIntent
import androidx.core.GlobalAction
import androidx.core.LuckyDrawUiState
import androidx.navigation.compose.rememberNavController
import androidx.core.NavRoutes
import androidx.core.MainLayout
import androidx.core.AppUiState
import androidx.core.DialogOptions
import androidx.navigation.compose.NavHost
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawBean
import com.selnonex.pocketfood.ui.game.GamePage
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.ui.giftbox.GiftBoxDialog
import com.selnonex.pocketfood.ui.luckydraw.LuckyDrawDialog
import com.selnonex.pocketfood.ui.luckydraw.viewmodel.LuckyDrawViewModel
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel
import com.selnonex.pocketfood.ui.publicity.PublicityDialog
import com.selnonex.pocketfood.ui.task.viewmodel.TaskViewModel

/**
 * hiltViewModel() resolves each model from the current ViewModelStoreOwner, and
 * rememberNavController keeps one controller across recompositions. A caller may pass its own
 * instances, and every route below then uses those.
 */
@Composable
fun MainPage(
    model: MainViewModel = hiltViewModel(),
    luckyDrawModel: LuckyDrawViewModel = hiltViewModel(),
    taskModel: TaskViewModel = hiltViewModel(),
    controller: NavHostController = rememberNavController(),
) {
    // Re-runs whenever k() changes, but only reloads the three models once it is 1 or more.
    LaunchedEffect(GlobalViewModel.state().value.authCount) {
        if (GlobalViewModel.state().value.authCount >= 1) {
            // Runs once per change of authCount while it is at least 1. For example, 0 to 1
            // reloads all three models, and 1 to 2 reloads them again.
            model.dispatch(MainAction.LoadGiftBox)
            luckyDrawModel.dispatch(LuckyDrawAction.Refresh)
            taskModel.dispatch(TaskIntent.Refresh)
        }
    }
    LaunchedEffect(AppUiState.requestedPage.value,) {
        // A pending page request is opened once and then reset to -1
        when (AppUiState.requestedPage.value) {
            // Any other value, including -1 and 0, opens nothing but is still written back as -1
            // below.
            1 -> controller.navigate("activate_advanced")
            2 -> controller.navigate("lucky_draw")
            3 -> controller.navigate("task")
        }
        // Setting it back to -1 restarts this effect with no match, and lets the same request be
        // made again later.
        AppUiState.requestedPage.value = -1

    }
    // The lucky draw model is released only when MainPage leaves composition, not when its dialog
    // closes.
    DisposableEffect(Unit) {
        onDispose {
            luckyDrawModel.reset()
        }
    }
    // Wheel angle in degrees, shared with LuckyDrawDialog. It is remembered here and animated by
    // MainPage's own effect, so a spin keeps running to its end even after the lucky draw dialog
    // is closed.
    val animatable = remember {
        Animatable(0f)
    }
    // These States are obtained once; reading .value inside effects still sees later updates.
    val value: State<LuckyDrawUiState> = remember { luckyDrawModel.observeUiState() }
    val state: State<LuckyDrawBean> = remember { luckyDrawModel.observeDrawInfo() }
    // Keyed on both fields, so the SpinResult(false, -1) dispatched below restarts this effect,
    // which then stops at the first check. The next winning result changes the keys again even if
    // it names the same item as before.
    LaunchedEffect(value.value.spinResult, value.value.itemId) {
        if (!value.value.spinResult)
            return@LaunchedEffect
        // The first item with a matching itemId decides the sector, so repeated ids all land on
        // the earliest of them.
        val info = state.value.items.firstOrNull { value.value.itemId == it.itemId }
        // When nothing matched, info is null and indexOf looks for null, which gives -1 unless the
        // list itself holds a null.
        var index = state.value.items.indexOf(info)
        // If the won item is not in the list, there is no spin and the reset dispatches below are
        // skipped too.
        if (index == -1)
            return@LaunchedEffect
        // Six full turns, then stop on the won item's 60 degree sector
        val v = 360 * 6 + (360 - (index * 60f))
        // Worked numbers: index 2 gives 2160 + 240 = 2400 degrees, and index 0 gives 2520, a
        // seventh full turn. The 3500 ms tween uses its default easing.
        val t = tween<Float>(3500)
        animatable.animateTo(v, t)

        // animateTo suspends until the spin ends. If the keys change first, the effect is
        // cancelled and none of the code below runs.
        if (!animatable.isRunning) {
            info?.let {
                // Doubled only when todayNum is even and above 5 and itemId is positive. For example,
                // todayNum 6 gives true and 7 gives false.
                val luckyDoubled = if (state.value.todayNum % 2 !=0 || (state.value.todayNum <= 5 || value.value.itemId <= 0)) {
                    false
                }else{
                    true
                }
                // The reward goes to GlobalViewModel rather than luckyDrawModel. Its type and
                // number come from the matched list item, not from the spin result.
                GlobalViewModel.dispatch(GlobalAction.ShowReward(it.type, it.number, luckyDoubled)
                )
            }
            // Runs after the reward dispatch, so a countdown starts only after a completed spin
            // whose item was found.
            luckyDrawModel.dispatch(LuckyDrawAction.StartCountdown)
            luckyDrawModel.dispatch(LuckyDrawAction.SpinResult(false, -1))
            // Folding the angle back below 360 (2400 becomes 240) lets the next spin start from
            // the same visual position and still turn forward by six or more turns.
            animatable.snapTo(animatable.value % 360)
        }
    }
    // Every dialog route sets usePlatformDefaultWidth = false, so each dialog sizes itself instead
    // of taking the platform's default width. All routes share this controller's back stack.
    NavHost(
        navController = controller, startDestination = "home", builder = {
            composable(route = "home") {
                // Route strings from GamePage go straight to navigate, which throws for a route
                // not declared in this builder.
                GamePage(
                    onNavigate = { controller.navigate(it) },
                )
            }
            NavRoutes.dialogRoute(this, route = "food_list",
                properties = DialogOptions(usePlatformDefaultWidth = false),) {
                // popBackStack removes this dialog's entry and shows what lay beneath it, which is
                // home unless another dialog opened this one.
                FoodListDialog(
                    onDismissCallback = controller::popBackStack
                )
            }
            NavRoutes.dialogRoute(this, route = "publicity",
                properties = DialogOptions(
                    dismissOnBackPress = false,
                    usePlatformDefaultWidth = false,
                    onDismissRequest = {
                        if (GameViewModel.getGameState().value.stage !in 9..11)
                            controller.popBackStack()
                    }
                ),
                content = {
                    PublicityDialog(
                        onBack = controller::popBackStack, model = model,onNavigate={ controller.navigate("shop") }
                    )
                })
            NavRoutes.dialogRoute(this, route = "setting",
                properties = DialogOptions(usePlatformDefaultWidth = false),
                content = {
                    SettingDialog(
                        onDismissCallback = controller::popBackStack
                    )
                })
            NavRoutes.dialogRoute(this, route = "gift_box",
                properties = DialogOptions(usePlatformDefaultWidth = false),
                content = {
                    GiftBoxDialog(onDismissCallback = controller::popBackStack, mainViewModel = model)
                })
            NavRoutes.dialogRoute(this, route = "lucky_draw",
                properties = DialogOptions(usePlatformDefaultWidth = false),
                content = {
                    LaunchedEffect(Unit) {
                        // Reopening the dialog mid-spin keeps the current rotation; otherwise the
                        // wheel starts from 0.
                        if (animatable.isRunning) return@LaunchedEffect
                        animatable.snapTo(0f)
                    }
                    LuckyDrawDialog(
                        luckyDrawModel, animatable, onBack = controller::popBackStack
                    )
                })
            NavRoutes.dialogRoute(this,
                route = "upgrade",
                properties = DialogOptions(usePlatformDefaultWidth = false)
            ) {
                // UpgradeDialog, like the settings and food list dialogs, takes no model here and
                // gets only the pop callback.
                UpgradeDialog(
                    onDismissCallback = controller::popBackStack
                )
            }
            NavRoutes.dialogRoute(this,
                route = "shop",
                properties = DialogOptions(usePlatformDefaultWidth = false)) {
                // Reached from MainLayout's shopAction and from PublicityDialog's onNavigate. The
                // latter pushes shop on top of publicity, so closing the shop returns to
                // publicity.
                ShopRoute.Content(
                    onBack = controller::popBackStack
                )
            }
            NavRoutes.dialogRoute(this,
                route = "task",
                properties = DialogOptions(usePlatformDefaultWidth = false)) {
                // TaskDialog gets the same taskModel that the authCount effect refreshes, so this
                // dialog sees that refresh.
                TaskDialog(
                    onDismissCallback = controller::popBackStack, model = taskModel
                )
            }
            NavRoutes.dialogRoute(this,
                route = "activate_advanced",
                properties = DialogOptions(usePlatformDefaultWidth = false)) {
                // Result 1 pops this page, then dispatches MainAction.Toggle(true). Result 2 opens the lucky
                // draw on top of it. Any other result does nothing.
                ActivationRoute.Content(
                    onBack = controller::popBackStack, onActivate = { result ->
                        if (result == 1) {
                            // Popping runs before the dispatch, so the activation entry is already
                            // off the back stack when Toggle(true) is sent.
                            controller.popBackStack()
                            model.dispatch(MainAction.Toggle(true))
                        } else if (result == 2) {
                            controller.navigate("lucky_draw")
                        }
                    })
            }
        })


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top padding is the cutout height less 18 dp, or none without a cutout. For example, a
        // height of 30 gives 12 dp.
        MainLayout(
            modifier = Modifier
                .padding(
                    top = if (AppUiState.cutoutHeight.value == 0) 0.dp else (AppUiState.cutoutHeight.value - 18).dp
                )
                .fillMaxWidth(), viewModel = model, shopAction = {
                controller.navigate("shop")
            })
        // Both children overlap in this Box; the menu is pinned top-end and the balance top-start.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Menu items navigate by route, so they must name routes declared in the NavHost
            // above. The menu gets the same lucky draw and task models the dialogs use.
            HomeMenu(
                onClickCallback = { controller.navigate(it) }, mainViewModel = model, modifier = Modifier
                    .padding(top = 0.dp, end = 8.dp)
                    .align(Alignment.TopEnd),
                luckyDrawViewModel = luckyDrawModel,
                taskViewModel = taskModel
            )
            // Declared after HomeMenu, so where the two overlap the balance bar is drawn on top.
            BalanceBar(
                modifier = Modifier
                    .padding(top = 11.dp)
                    .align(Alignment.TopStart)
            )
        }
    }

}
