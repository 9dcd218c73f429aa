/*
 * Draws the home screen's side menu as a 50dp column of labelled items. Each item sends a route
 * string on tap and shows a red dot while something is pending. HomeMenu reads each dot from the
 * current values of the main, lucky-draw and task view models' state. MenuItem is the shared item.
 * The advanced entry is drawn separately as a bare image whose tap depends on its activation
 * state.
 */
package androidx.core

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.pocketfood.ui.luckydraw.viewmodel.LuckyDrawViewModel
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel
import com.selnonex.pocketfood.ui.task.viewmodel.TaskViewModel
import com.selnonex.pocketfood.R

/**
 * clickable comes before fillMaxWidth and paint in the chain, so the tap area spans the whole
 * width, painted icon included. showBadge defaults to false, so only items that can have a dot
 * pass it.
 */
@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    showBadge: Boolean = false,
    onClick: () -> Unit
) {
    // The value is read but not used.
    ThemeSettings.darkThemeState().value
    // The caller's modifier goes to the label, not this Box; the Box only stacks the optional
    // badge over the item.
    Box(modifier = Modifier.padding(vertical = 1.5.dp), Alignment.TopStart) {
        // The icon is painted as the label's background across the full width. The padding and
        // bottom alignment then keep the single text line inside the image's lower edge.
        AppText(
            text = stringResource(titleRes),
            modifier = modifier
                .align(Alignment.Center)
                .clickable(onClick = {
                    onClick()
                })
                .fillMaxWidth()
                .paint(
                    painterResource(id = iconRes),
                    contentScale = ContentScale.FillWidth
                )
                .padding(
                    end = 11.dp,
                    bottom = 7.5.dp,
                    start = 11.dp
                )
                .wrapContentHeight(Alignment.Bottom),
            color = colorResource(id = R.color.home_menu_label),
            fontSize = 11.5.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        // The badge is drawn over the item's top-right corner, 13dp wide.
        if (showBadge) {
            PainterImage(
                painter = painterResource(id = R.drawable.badge_red_dot),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(13.dp)
            )
        }
    }
}

/**
 * The six route strings sent from here are gift_box, lucky_draw, shop, task, upgrade and
 * activate_advanced. A receiver must match these exact strings.
 */
@Composable
fun HomeMenu(
    modifier: Modifier,
    onClickCallback: (routes: String) -> Unit,
    mainViewModel: MainViewModel,
    luckyDrawViewModel: LuckyDrawViewModel,
    taskViewModel: TaskViewModel
) {
    // The column is fixed at 50dp wide, and each item fills that width.
    Column(
        modifier = modifier.width(50.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each item sends only a route string; onClickCallback decides what that route opens.
        MenuItem(
            onClick = {
                onClickCallback("gift_box")
            },
            iconRes = R.drawable.home_menu_gift_box,
            titleRes = R.string.home_menu_gift_box,
            showBadge = mainViewModel.state.value.giftAvailable
        )
        // The badge shows while today's draws are below the limit. With todayNum 2 and maxCount 3
        // it shows; at 3 of 3 it does not.
        MenuItem(
            onClick = {
                onClickCallback("lucky_draw")
            },
            iconRes = R.drawable.home_menu_lucky_draw,
            titleRes = R.string.home_menu_lucky_draw,
            showBadge = luckyDrawViewModel.observeDrawInfo().value.todayNum < luckyDrawViewModel.observeDrawInfo().value.maxCount
        )
        // This item never shows a badge.
        MenuItem(
            onClick = {
                onClickCallback("shop")
            },
            iconRes = R.drawable.home_menu_shop,
            titleRes = R.string.home_menu_shop
        )
        // The badge shows if either a task or a reward can be claimed.
        MenuItem(
            onClick = {
                onClickCallback("task")
            },
            iconRes = R.drawable.home_menu_task,
            titleRes = R.string.home_menu_task,
            showBadge = taskViewModel.uiState.value.dailyRedDot || taskViewModel.uiState.value.achievementRedDot
        )
        // Upgrade keeps the default showBadge of false, so, like shop, it never shows a dot.
        MenuItem(
            onClick = {
                onClickCallback("upgrade")
            },
            iconRes = R.drawable.home_menu_upgrade,
            titleRes = R.string.home_menu_upgrade
        )
        // The advanced entry is hidden entirely when its status is -1.
        if (UiFlags.advancedStatus().value != -1) {
            // The advanced entry does not use MenuItem, so it has no label or badge. Its vertical
            // padding is 2.5dp against MenuItem's 1.5dp.
            PainterImage(
                painter = painterResource(id = R.drawable.home_menu_advanced),
                modifier = Modifier
                    .padding(vertical = 2.5.dp)
                    .clickable(onClick = {
                        if (UiFlags.isAdvancedActivated().value) {
                            // Once advanced is activated, a tap shows a toast instead of
                            // navigating.
                            AppState.post(Event.ShowToast(Toast(false)))
                        } else {
                            // Reached only while the status is not -1 and advanced is not yet
                            // activated.
                            onClickCallback("activate_advanced")
                        }
                    })
            )
        }
    }
}
