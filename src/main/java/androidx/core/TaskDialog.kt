/*
 * Shows a modal task dialog with two tabs of task rows, each of which can claim a gold reward.
 * TaskDialog asks the model to refresh on entry. It draws a full-screen scrim, the title banner, a
 * close button and TaskNavHost, which pairs TaskTabs with a NavHost whose routes "daily" and
 * "achievement" each show TaskList for type 1 or 2 from model.tasksMap. Every piece reads the same
 * model.uiState: isLoading drives the spinner and the empty placeholder, the red-dot flags mark
 * the tabs, and a non-null confirm opens RetryDialog. Claims always go through model.dispatch,
 * either from a row's button after a rewarded ad or from RetryDialog.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.selnonex.pocketfood.R
import androidx.navigation.compose.NavHost
import com.selnonex.pocketfood.http.bean.task.TaskItem
import com.selnonex.pocketfood.ui.task.viewmodel.TaskViewModel

/**
 * Lays out the two tabs in a row. The route strings must match the NavHost routes in TaskNavHost,
 * because TopBarItem both navigates to its route and decides whether it is selected by comparing
 * against it.
 */
@Composable
fun TaskTabs(
    modifier: Modifier,
    navController: NavHostController,
    state: State<UiState>
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TopBarItem(
            "daily",
            navController,
            state
        )
        TopBarItem(
            "achievement",
            navController,
            state
        )
    }
}

/**
 * Builds the tab strip and the page area inside one bordered panel. The same controller goes to
 * TaskTabs and to NavHost, so a tab tap changes which page the host shows. The Int passed to
 * RoundedCornerShape is a percentage of the shorter side, and both the fill and the border use the
 * same shape, so the outline follows the fill.
 */
@Composable
fun TaskNavHost(
    modifier: Modifier,
    state: State<UiState>,
    model: TaskViewModel,
    controller: NavHostController = rememberNavController()) {

    Column(
        modifier = modifier
            .background(
                shape = RoundedCornerShape(8),
                color = Color(0xFFD79E5B))
            .border(shape = RoundedCornerShape(8), width = 3.dp, color = Color(0xFF3C1817)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        TaskTabs(
            modifier = Modifier.padding(top = 49.dp),
            navController = controller,
            state
        )
        // The start destination "daily" makes the first tab the selected one when the dialog
        // opens. The fixed 279×358 dp page sits inside the 303×473 dp panel that TaskDialog gives
        // this column.
        NavHost(
            navController =controller,
            startDestination = "daily",
            modifier = Modifier
                .padding(top = 8.dp)
                .size(width = 279.dp, height = 358.dp)
                .paint(
                    painter = painterResource(id = R.drawable.bg_dialog_task_nav),
                    contentScale = ContentScale.FillWidth
                )
        ) {
            // The numbers 1 and 2 are the keys TaskList uses to look up model.tasksMap, so each
            // route shows its own task list.
            composable(route = "daily") {
                TaskList(1,model)
            }
            composable(route = "achievement") {
                TaskList(2,model)
            }
        }
    }
}

/**
 * Hosts the whole dialog. Tapping the close button or anywhere on the full-screen box calls
 * onDismissCallback; the caller is the one that removes the dialog.
 */
@Composable
fun TaskDialog(
    onDismissCallback : () -> Unit,
    model: TaskViewModel = hiltViewModel()
) {
    // Because the key is Unit, this runs once each time the dialog enters composition, so one
    // Refresh is sent per opening rather than on every recomposition.
    LaunchedEffect(key1 = Unit) {
        model.dispatch(TaskIntent.Refresh)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .plainClickable { onDismissCallback.invoke() },
        contentAlignment = Alignment.TopStart
    ) {
        // remember keeps the same State object across recompositions, and reads of state.value
        // below still follow its updates.
        val state = remember {
            model.uiState
        }

        ConstraintLayout(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable(enabled = false) { }
        ) {
            // The title image and close button are placed relative to the title banner.
            val (nav,title,loading) = createRefs()

            // Uses an anonymous reference because nothing else links to it. Its bottom sits 11 dp
            // above the title banner's bottom edge. Being composed first, it is drawn beneath the
            // later children.
            PainterImage(
                painterResource(id = R.drawable.iv_dialog_task_title),
                Modifier
                    .constrainAs(createRef()) {
                        bottom.linkTo(title.bottom, 11.dp)
                        centerHorizontallyTo(title)
                    }
                    .width(144.dp)
            )

            // The panel is the anchor of the layout: it is centred in the parent, and the title
            // and loading spinner are placed from it.
            TaskNavHost(
                modifier = Modifier
                    .constrainAs(nav) {
                        centerTo(parent)
                    }
                    .size(width = 303.dp, height = 473.dp),
                state = state,
                model = model
            )

            // The negative margin raises the banner 11 dp above the panel's top edge. At 325 dp
            // against the panel's 303 dp, it overhangs by (325 − 303) / 2 = 11 dp on each side.
            // The bottom padding comes after paint, so the background image covers that padding
            // while the text is lifted 11 dp.
            Text(
                text = stringResource(id = R.string.s587),
                modifier = Modifier
                    .constrainAs(title) {
                        top.linkTo(nav.top, (-11).dp)
                        centerHorizontallyTo(parent)
                    }
                    .width(325.dp)
                    .paint(
                        painter = painterResource(id = R.drawable.bg_dialog_task_main),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 11.dp)
                    .wrapContentHeight(),
                color = colorResource(id = R.color.color_E2D032),
                fontSize = 33.sp,
                textAlign = TextAlign.Center
            )
            // The negative margins push the close button 18 dp above and 7 dp past the banner's
            // top-end corner. Its handler is the same dismiss callback as the scrim.
            PainterImage(
                painterResource(id = R.drawable.icon_btn_dialog_close),
                Modifier
                    .constrainAs(createRef()) {
                        top.linkTo(title.top, (-18).dp)
                        end.linkTo(title.end, (-7).dp)
                    }
                    .width(34.dp)
                    .buttonClickable { onDismissCallback.invoke() },
            )

            // Reads the same State object that state holds. The spinner is centred on the panel
            // and, being composed last, is drawn on top of it.
            if (model.uiState.value.isLoading) {
                LoadingUi(
                    modifier = Modifier.constrainAs(loading){
                        centerTo(nav)
                    }
                )
            }
        }

        // confirm is copied to a local only for this check. The button lambdas read
        // state.value.confirm again when tapped, so they act on whatever it holds then, and let
        // skips the claim if it has become null.
        val confirm = state.value.confirm
        if (confirm != null && confirm.isShow) {
            RetryDialog(
                state.value.confirm?.errorCode,
                {
                    state.value.confirm?.let {
                        // The claim is dispatched before SetConfirm(null) clears the pending data,
                        // so the stored task fields are read while they still exist. The cancel
                        // path only clears them.
                        model.dispatch(
                            TaskIntent.Claim(
                                bigType = it.bigType,
                                id = it.taskId,
                                currentNum = it.currentNum,
                                rewardGold = it.rewardGold
                            )
                        )
                    }
                    model.dispatch(TaskIntent.SetConfirm(null))
                },
                {
                    model.dispatch(TaskIntent.SetConfirm(null))
                }
            )
        }
    }
}

/**
 * Shows the rows for one tab type. A missing or empty list shows the empty placeholder only when
 * nothing is loading. During a refresh the page stays blank apart from TaskDialog's spinner
 * centred over it.
 */
@Composable
fun TaskList(
    type : Int,
    model : TaskViewModel,
    context: Context = LocalContext.current
) {
    val taskList = model.tasksMap[type]

    if (!taskList.isNullOrEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 8.dp),
            contentPadding = PaddingValues(horizontal = 4.dp)
        ) {
            items(taskList) { item ->
                TaskItemCard(item,model,context)
            }
        }
    }else if (!model.uiState.value.isLoading){
        EmptyTaskPlaceholder(
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun TaskItemCard(
    item: TaskItem,
    model: TaskViewModel,
    context: Context
) {
    // Draws one task row: an icon, the title with progress and the reward, and a claim button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .paint(
                painter = painterResource(id = R.drawable.bg_dialog_task_item),
                contentScale = ContentScale.FillWidth
            )
            .padding(bottom = 8.dp)
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            val (taskIcon,taskContent,taskBtn) = createRefs()
            // taskType 1, 2 and 3 each pick their own icon and width (31, 32 and 33 dp). Every
            // other value falls back to the last icon at 26 dp.
            PainterImage(
                painterResource(
                    id = when(item.taskType){
                        1 ->  R.drawable.icon_task_login
                        2 -> R.drawable.icon_task_common
                        3 -> R.drawable.icon_task_invite
                        else -> R.drawable.icon_task_my_team
                    }
                ),
                Modifier
                    .constrainAs(taskIcon) {
                        centerVerticallyTo(parent)
                        // The content column starts 44 dp from the parent's start. With bias 0.6,
                        // a 31 dp icon has 44 − 31 = 13 dp of free space and sits 0.6 × 13 = 7.8
                        // dp from the start.
                        linkTo(start = parent.start, end = taskContent.start, bias = 0.6f)
                    }
                    .width(
                        when(item.taskType){
                            1 -> 31.dp
                            2 -> 32.dp
                            3 -> 33.dp
                            else -> 26.dp
                        })
            )
            
            Column(
                modifier = Modifier
                    .constrainAs(taskContent){
                        start.linkTo(parent.start, 44.dp)
                        end.linkTo(taskBtn.start, 3.dp)
                        centerVerticallyTo(parent)
                        // fillToConstraints stretches the column from the 44 dp start to 3 dp
                        // before the button, so long titles wrap within that width, capped at two
                        // lines, instead of running under the button.
                        width = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val content = StringBuilder()
                // A null title becomes empty, so only the progress text may remain.
                content.append(item.taskTitle ?: "")
                // Type 4 shows no progress counter. Any other type appends it, so a title "Invite"
                // with 1 of 3 done reads "Invite(1/3)".
                if (item.taskType != 4){
                    content.append("(${item.currentNum}/${item.taskCondition})")
                }
                BoxText(
                    text = content.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp),
                    fontSize = 13.3.sp,
                    color = colorResource(id = R.color.white),
                    contentAlignment = Alignment.CenterStart,
                    maxLines = 2
                )
                
                Row(
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .size(width = 109.dp, height = 27.dp)
                        .paint(
                            painter = painterResource(id = R.drawable.bg_dialog_task_item_reward),
                            contentScale = ContentScale.FillWidth
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    PainterImage(
                        painterResource(id = R.drawable.icon_home_game_coin),
                        Modifier
                            .padding(end = 2.dp)
                            .width(21.dp)
                    )
                    Text(
                        text = "+${item.taskRewardGold}",
                        color = colorResource(id = R.color.color_DCC097),
                        fontSize = 13.3.sp,
                    )
                }
            }
            
            BoxText(
                text = stringResource(id = R.string.s586),
                modifier = Modifier
                    .constrainAs(taskBtn) {
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end, 14.dp)
                    }
                    .buttonClickable(item.currentNum >= item.taskCondition) {
                        if (item.currentNum >= item.taskCondition){
                            AdHelper.showRewardedAd(context, onReward = {
                                model.dispatch(
                                    TaskIntent.Claim(
                                        bigType = item.taskBigType,
                                        id = item.taskId,
                                        currentNum = if (item.taskType == 1) item.currentNum else null,
                                        rewardGold = item.taskRewardGold
                                    )
                                )
                            })
                        }
                    }
                    .size(width = 90.dp, height = 38.dp)
                    .paint(
                        painter = painterResource(
                            if (item.currentNum >= item.taskCondition) R.drawable.bg_dialog_task_button_claim
                            else R.drawable.bg_dialog_task_button_disabled
                        ),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 8.dp)
                    .wrapContentHeight(),
                fontSize = 16.sp,
                color = Color.White
            )
        }
    }

}

/**
 * Draws one tab button with its label, its selected or unselected background, and an optional red
 * dot.
 */
@Composable
fun TopBarItem(
    route: String,
    controller: NavHostController,
    state: State<UiState>
) {
    // Starts as false and is set only by the effect below, so a tab shows as unselected until that
    // effect has run once after composition.
    val isSelected = remember { mutableStateOf(false) }

    // currentBackStackEntryAsState makes this effect restart whenever the entry changes. The
    // destination's hierarchy is then checked for this route, and a null entry leaves the tab
    // unselected.
    LaunchedEffect(controller.currentBackStackEntryAsState().value){
        isSelected.value = controller.currentBackStackEntry?.destination?.hierarchy?.any {
            it.route == route
        } ?: false
    }

    Box(
        modifier = Modifier.padding(horizontal = 2.5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .padding(start = 1.dp, top = 4.dp, end = 1.dp)
                .buttonClickable { controller.navigate(route) }
                .width(116.dp),
            contentAlignment = Alignment.Center
        ) {
            PainterImage(
                painterResource(id = if (isSelected.value) R.drawable.bg_dialog_task_tab_selected else R.drawable.bg_dialog_task_tab_unselected),
                Modifier.fillMaxWidth()
            )
            BoxText(
                text = stringResource(id = if (route == "daily") R.string.s585 else R.string.s584),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, end = 5.dp, bottom = 5.dp),
                fontSize = 16.sp,
                color = colorResource(id = R.color.black_2E1A05),
                maxLines = 1
            )
        }
        // The red dot uses dailyRedDot for "daily" and achievementRedDot for any other route. It
        // is aligned to the top-end of the outer box, so it is drawn over the tab's corner.
        if (if (route == "daily") state.value.dailyRedDot else state.value.achievementRedDot)
            PainterImage(
                painterResource(id = R.drawable.icon_circle_task_gift_red),
                Modifier.align(Alignment.TopEnd)
            )

    }

}
