/*
 * Compose content for the level-up result, placed into a ConstraintLayoutScope whose panel and
 * icon-area refs come from the caller. mergeSuccessContent sends the reward request and lays out
 * the title, the animated icon, the level panel and the buttons; specialMergeContent is a static
 * variant for a special food. In the normal flow, animatedMergeIcon moves one shared MutableState,
 * animStep, from 1 to 4 through animation finish callbacks. levelInfoPanel and mergeResultButtons
 * read animStep to reveal their parts, and OK resets it to 0. uiState carries loading, showResult,
 * the reward amounts, canDouble and the retry type.
 */
package androidx.core

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import kotlinx.coroutines.delay
import com.selnonex.pocketfood.R

// ══════════════ 合成成功视图 ══════════════
@Composable fun mergeSuccessContent(scope: ConstraintLayoutScope, panelRef: ConstrainedLayoutReference, iconAreaRef: ConstrainedLayoutReference, iconRef: ConstrainedLayoutReference, mergingIconRef: ConstrainedLayoutReference, uiState: State<LevelUpState>, onNext: ()->Unit) {
    // with(scope) makes constrainAs and createRef work against the caller's ConstraintLayout, so
    // every child here is placed relative to the panelRef and iconAreaRef that the caller
    // positioned.
    with(scope) {
    // Runs once, on first composition. The level-up reward request is sent as soon as this view
    // appears, while the animation is still playing.
    LaunchedEffect(Unit) { GameViewModel.dispatch(GameAction.LevelUpReward(UserSession.level())) }
    // animStep：1 两图标分开，2 合拢，3 换成新等级并放大，4 动画结束
    val animStep = remember { mutableStateOf(0) }; val contentAlpha = animateFloatAsState(if(uiState.value.showResult&&animStep.value==4) 1f else 0f)
    // The icon is centred on the icon area with a vertical bias of 0.55, a little below its
    // middle. animStep is handed over here, and only animatedMergeIcon moves it forward, so the
    // panel and the buttons wait on this icon's animations.
    animatedMergeIcon(scope,uiState.value.level,Modifier.constrainAs(iconRef){centerHorizontallyTo(iconAreaRef);centerVerticallyTo(iconAreaRef,0.55f)}, iconRef, mergingIconRef, animStep)
    // The title is linked between the parent's top and the panel's top with bias 0.9, so it sits
    // just above the panel.
    Text(stringResource(R.string.merge_success_title),Modifier.constrainAs(createRef()){linkTo(start=parent.start,top=parent.top,end=parent.end,bottom=panelRef.top,verticalBias=0.9f)},fontSize=33.3.sp,color=colorResource(R.color.dialog_title_text),textAlign=TextAlign.Center)
    // fillToConstraints on both axes sizes the info panel to exactly the gap between the icon
    // area's bottom and the panel's bottom, within the panel's width.
    levelInfoPanel(Modifier.constrainAs(createRef()){linkTo(start=panelRef.start,top=iconAreaRef.bottom,end=panelRef.end,bottom=panelRef.bottom);height=Dimension.fillToConstraints;width=Dimension.fillToConstraints},uiState.value.level,animStep,contentAlpha,uiState)
    // Bias 0.2 keeps the buttons close to the panel in the space below it; they stay invisible
    // while contentAlpha is 0, that is, before the result arrives and before step 4.
    mergeResultButtons(Modifier.constrainAs(createRef()){linkTo(start=parent.start,top=panelRef.bottom,end=parent.end,bottom=parent.bottom,verticalBias=0.2f)}.graphicsLayer{alpha=contentAlpha.value}, animStep, contentAlpha, uiState,onNext=onNext)
    // The indicator has an empty constraint block; because it is composed after the other
    // children, it is drawn above them while the request runs.
    if(uiState.value.isLoading) LoadingUi(Modifier.constrainAs(createRef()){})
    // Any non-zero levelUpType opens the dialog with levelUpMessage; the empty lambda passed last
    // leaves that callback without effect.
    if(uiState.value.levelUpType!=0) {
        // LevelUpType 1 sends the reward request again and type 2 dismisses. Any other value sends
        // neither. In every case Back is dispatched afterwards.
        RetryDialog(uiState.value.levelUpMessage,{ when(uiState.value.levelUpType){1->GameViewModel.dispatch(GameAction.LevelUpReward(UserSession.level()));2->GameViewModel.dispatch(GameAction.LevelUpDoubleReward)};GameViewModel.dispatch(GameAction.ClearLevelUpRetry) },{})
    }
    }
}
// ══════════════ 主要 Composable ══════════════
@Composable
internal fun animatedMergeIcon(scope:ConstraintLayoutScope,level:Int,modifier: Modifier,iconRef:ConstrainedLayoutReference,mergingIconRef:ConstrainedLayoutReference,animStep:MutableState<Int>) {
    // shownLevel is kept apart from level so the picture can lag behind and switch only when the
    // two copies close; it is 0 until the first effect runs.
    val shownLevel = remember{mutableStateOf(0)}
    // Until the first frame the icon shows level-1, so the merge starts from the previous level.
    // The split offset is one twelfth of the screen width; on a screen 1080 px wide that is 90 px.
    LaunchedEffect(Unit) { shownLevel.value=level-1 };val offsetTarget = if(animStep.value==1) 0.083333336f*AppContext.context.resources.displayMetrics.widthPixels else 0f
    // The finish callbacks drive the steps. When the split to the offset ends, step 2 pulls both
    // icons back to 0. When that ends, the icon switches to the new level and step 3 begins.
    // Changing these conditions can stall the sequence before step 4.
    val dx by animateFloatAsState(targetValue=offsetTarget,animationSpec=tween(350),finishedListener={if(animStep.value==1){animStep.value=2} else if(animStep.value==2){shownLevel.value=level;animStep.value=3}})
    // The scale animation only starts in step 3, and its finish moves the sequence to step 4.
    // Setting step 1 here starts the whole sequence after the first composition.
    val scale by animateFloatAsState(if(animStep.value==3)1.15f else 1f,SpringSpec(0.5f),finishedListener={if(animStep.value==3)animStep.value=4});LaunchedEffect(Unit){animStep.value=1}
    // graphicsLayer only moves and scales the drawing, so the layout slot given by iconRef stays
    // put and neighbouring children do not shift during the animation.
    PainterImage(painterResource(foodImageRes(LocalContext.current,shownLevel.value)),modifier.width(120.dp).graphicsLayer{translationX=dx;scaleX=scale;scaleY=scale})
    // The second copy moves by -dx, so the two icons part and meet symmetrically around iconRef.
    // It is only drawn while they are split or closing.
    if(animStep.value==1||animStep.value==2)PainterImage(painterResource(foodImageRes(LocalContext.current,shownLevel.value)),with(scope){Modifier.constrainAs(mergingIconRef){centerTo(iconRef)}}.width(120.dp).graphicsLayer{translationX=-dx})
}
// ══════════════ 子 Composable ══════════════
@Composable
fun loadingOverlay() {
    // Reads GameViewModel's game state, not AppState, so this overlay is independent of
    // LoadingOverlay and follows showOverlay.
    val visible = GameViewModel.getGameState().value.showOverlay
    // The background sits on AnimatedVisibility's own modifier, so the fade covers both the
    // backdrop and the indicator; the disabled clickable runs nothing.
    AnimatedVisibility(visible,enter=fadeIn(),exit=fadeOut(),modifier=Modifier.clickable(enabled=false,onClick={}).fillMaxSize().background(Color(0xDB251411))){
        LoadingUi(Modifier)
    }
}
// ══════════════ 高级合成祝贺面板 ══════════════
@Composable
internal fun specialMergeContent(scope:ConstraintLayoutScope,panelRef:ConstrainedLayoutReference,iconAreaRef:ConstrainedLayoutReference,uiState:State<LevelUpState>) {
    with(scope) {
    // show starts false, which keeps the details and the OK button hidden until the delayed effect
    // at the end of this block sets it.
    val show = remember{mutableStateOf(false)}
    // Unlike the normal merge, the special food's icon is static: it does not use animStep, and
    // uiState.level is drawn at once.
    PainterImage(painterResource(foodImageRes(LocalContext.current,uiState.value.level)),Modifier.constrainAs(createRef()){centerHorizontallyTo(iconAreaRef);centerVerticallyTo(iconAreaRef,0.55f)}.width(120.dp))
    Text(stringResource(R.string.merge_special_title),Modifier.constrainAs(createRef()){linkTo(start=parent.start,top=parent.top,end=parent.end,bottom=panelRef.top,verticalBias=0.9f)},fontSize=33.3.sp,color=colorResource(R.color.dialog_title_text),textAlign=TextAlign.Center)
    // Placed like levelInfoPanel in the normal flow but without fillToConstraints, so the column
    // wraps its content.
    AnimatedVisibility(show.value,Modifier.constrainAs(createRef()){linkTo(start=panelRef.start,top=iconAreaRef.bottom,end=panelRef.end,bottom=panelRef.bottom)},enter=fadeIn(),exit=fadeOut()){
        Column(horizontalAlignment=Alignment.CenterHorizontally,verticalArrangement=Arrangement.Top){
            // The percentage is truncated, not rounded: a rate of 0.155 shows as "+15%".
            Text(foodName(uiState.value.level),color=colorResource(R.color.merge_level_text),fontSize=24.sp);AppText("+${(foodBonus(uiState.value.level)*100).toInt()}% "+stringResource(R.string.food_bonus_suffix),Modifier.padding(0.dp,12.dp,0.dp,0.dp).size(215.dp,40.dp).background(Color(0xFF592A14),RoundedCornerShape(15)).padding(15.dp,0.dp),fontSize=20.sp,color=colorResource(R.color.merge_reward_text),maxLines=1)
        }
    }
    // OK pops in below the panel with a scale-in spring of damping ratio 0.6 and stiffness 100;
    // its content, click handling included, comes from MergeSuccessComposables.okButton.
    AnimatedVisibility(show.value,Modifier.constrainAs(createRef()){linkTo(start=parent.start,top=panelRef.bottom,end=parent.end,bottom=parent.bottom,verticalBias=0.18f)},enter=scaleIn(spring(0.6f,100f)),content=MergeSuccessComposables.okButton)
    // The level details and the lower area appear 800 ms after this view is first shown.
    LaunchedEffect(Unit){delay(800L);show.value=true}
    }
}

// ══════════════ 结果面板 ══════════════
@Composable
internal fun mergeResultButtons(modifier: Modifier,animStep: MutableState<Int>,contentAlpha: State<Float>,uiState: State<LevelUpState>, context: Context = LocalContext.current, onNext: ()->Unit) {
    // The X2 button only responds after the merge animation has finished and doubling is allowed.
    // Before then it may be visible but does nothing.
    val doubleEnabled = animStep.value==4&&uiState.value.canDouble
    // X2 sits above OK in one centred column. The X2 row dispatches LevelUpDoubleReward only from
    // the rewarded ad's onReward callback, never on the tap itself.
    Column(horizontalAlignment = Alignment.CenterHorizontally,modifier=modifier.graphicsLayer { alpha=contentAlpha.value }) {
        // When doubling is not allowed, an alpha of 0 hides the button but keeps its space. The OK
        // text below therefore stays in the same position.
        Row(verticalAlignment = Alignment.CenterVertically,modifier=Modifier.graphicsLayer{alpha=if(uiState.value.canDouble) 1f else 0f}.buttonClickable(doubleEnabled){AdHelper.showRewardedAd(context,onReward={GameViewModel.dispatch(GameAction.LevelUpDoubleReward)})}.width(143.dp).paint(painter = painterResource(R.drawable.merge_double_btn_bg),contentScale= ContentScale.FillWidth).padding(0.dp,0.dp,0.dp,11.dp).wrapContentSize()) {
            // Tapping the OK text below sets animStep to 0 before calling onNext; that hides the
            // level details and makes contentAlpha fade back to 0.
            PainterImage(painterResource(R.drawable.ic_gold_coin),Modifier.padding(0.dp,0.dp,2.dp,0.dp).width(25.dp));Text("X2",color=Color.White,fontSize=24.sp)
        };Text("OK",color=Color.White,fontSize=24.sp,modifier=Modifier.padding(0.dp,7.dp,0.dp,0.dp).plainClickable{animStep.value=0;onNext()})
    }
}
// ══════════════ 等级信息面板 ══════════════
@Composable
internal fun levelInfoPanel(modifier:Modifier,level:Int,animStep:MutableState<Int>,contentAlpha:State<Float>,uiState:State<LevelUpState>) {
    // Arrangement.Bottom pushes the level block and the reward block to the bottom of the space
    // the caller gave this panel.
    Column(modifier,verticalArrangement=Arrangement.Bottom,horizontalAlignment=Alignment.CenterHorizontally) {
        // The level and income only show at step 4. OK resets animStep to 0, which makes them fade
        // out.
        AnimatedVisibility(animStep.value==4, Modifier.padding(0.dp,0.dp,0.dp,12.dp), scaleIn(), fadeOut()) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // level is the new level passed in, not the icon's shownLevel, so this block
                // always shows the level reached.
                Text("Lv.$level", color = colorResource(R.color.merge_level_text),fontSize=24.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    PainterImage(painterResource(R.drawable.ic_income),Modifier.width(31.dp))
                    // The rate from incomePerSecond is formatted by NumberFormatter and shown
                    // between "$ " and "/s".
                    Text("$ "+NumberFormatter.format(incomePerSecond(level))+"/s", color = colorResource(R.color.merge_income_text),fontSize=20.sp)
                }
            }
        }
        // The reward block fades with contentAlpha, so the amounts only become visible once the
        // result is in and step 4 is reached.
        ConstraintLayout(Modifier.padding(0.dp,0.dp,0.dp,18.dp).graphicsLayer { alpha = contentAlpha.value }) {
            // goldRef is named because the diamond box aligns its top to the gold box.
            val (titleRef, goldRef) = createRefs()
            // The title is fixed at 215 by 40 dp; the two 98 dp boxes below are pinned to its
            // start and end, which leaves a 19 dp gap between them.
            AppText(stringResource(R.string.merge_reward_title),Modifier.constrainAs(titleRef){top.linkTo(parent.top);centerHorizontallyTo(parent)}.size(215.dp,40.dp).background(Color(0xFF47E993),RoundedCornerShape(15)).border(2.dp,Color(0xFF156E3F),RoundedCornerShape(15)).padding(42.dp,0.dp).wrapContentSize(),fontSize=20.sp,color=Color(0xFF156E3F),maxLines=1)
            // The icon is pinned to the title's start. The title's 42 dp horizontal padding keeps
            // its text clear of this 39 dp image.
            PainterImage(painterResource(R.drawable.ic_reward_title),Modifier.constrainAs(createRef()){centerVerticallyTo(titleRef);start.linkTo(titleRef.start)}.width(39.dp))
            // The gold box sits directly under the title, its start on the title's start.
            Row(verticalAlignment = Alignment.CenterVertically,modifier=Modifier.constrainAs(goldRef){top.linkTo(titleRef.bottom);start.linkTo(titleRef.start)}.background(colorResource(R.color.merge_reward_box),RoundedCornerShape(15)).size(98.dp,40.dp).wrapContentSize()) {
                PainterImage(painterResource(R.drawable.ic_gold_coin),Modifier.width(25.dp))
                // With no levelUpBean yet, such as while the reward request is pending, both
                // amounts show "+0".
                Text("+${uiState.value.levelUpBean?.gold ?: 0}",Modifier.padding(1.dp,0.dp,0.dp,0.dp),color=colorResource(R.color.merge_reward_text),fontSize=20.sp)
            }
            // The box takes the gold box's top rather than the title's bottom, so both boxes stay
            // on one row.
            Row(verticalAlignment = Alignment.CenterVertically,modifier=Modifier.constrainAs(createRef()){top.linkTo(goldRef.top);end.linkTo(titleRef.end)}.background(colorResource(R.color.merge_reward_box),RoundedCornerShape(15)).size(98.dp,40.dp).wrapContentSize()) {
                PainterImage(painterResource(R.drawable.ic_diamond),Modifier.width(21.dp))
                // diamond falls back to 0 in the same way as gold.
                Text("+${uiState.value.levelUpBean?.diamond ?: 0}",Modifier.padding(1.dp,0.dp,0.dp,0.dp),color=colorResource(R.color.merge_reward_text),fontSize=20.sp)
            }
        }
    }
}
