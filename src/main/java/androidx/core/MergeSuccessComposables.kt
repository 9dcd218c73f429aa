/*
 * Builds the level-up result overlay for an AnimatedVisibility host: a panel and a separate OK
 * button, each exposed as a composable lambda with AnimatedVisibilityScope as receiver. The panel
 * reads the level-up phase from GameViewModel and picks a finished layout, a special-merge layout,
 * or just the frame and confetti. It may show an interstitial ad on entry or through its dismiss
 * callback. Both ways out end by dispatching GameAction.DismissLevelUp; the panel's callback
 * checks ad conditions first, while the OK button dispatches directly.
 */
package androidx.core

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

internal object MergeSuccessComposables {

    /**
     * A vertical bias of 0.45 places the main background slightly above the true centre; a bias of
     * 0.5 would centre it exactly.
     */
    private val CenteredMiddleConstraint: ConstrainScope.() -> Unit = {
        centerHorizontallyTo(parent)
        centerVerticallyTo(parent, 0.45f)
    }

    /**
     * Passes its receiver scope on, so the panel's enter and exit animations follow the
     * AnimatedVisibility that hosts this lambda.
     */
    val mergeSuccessPanel: @Composable AnimatedVisibilityScope.() -> Unit = {
        MergeSuccessAnimatedContent.Content(this)
    }

    /**
     * Ignores the AnimatedVisibilityScope receiver, so the button has no enter or exit animation
     * of its own.
     */
    val okButton: @Composable AnimatedVisibilityScope.() -> Unit = {
        OkButtonContent.Content()
    }

    private object MergeSuccessAnimatedContent {

        /**
         * Captures isFinished once per composition; the dismiss callback receives that captured
         * value but re-reads the phase itself when it runs.
         */
        @Composable
        fun Content(
            scope: AnimatedVisibilityScope
        ) {

            //获取游戏核心状态（phaseState）
            val phaseState = remember { GameViewModel.getLevelUpState() }

            //获取 Context
            val context = LocalContext.current

            //判断是否为“成功结束页面”
            val isFinished = GameStateChecks.isFinished(phaseState.value.level)

            // 仅在进入时执行一次
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs once each time the panel enters composition.
                // Recomposition does not rerun it, and it reads the isFinished captured at that
                // moment. For example, a finished level-12 panel shows the ad, while a level-10
                // panel does not.
                if (PlayerData.level.value > 10 && isFinished) {
                    AdHelper.showInterstitial(context)
                }
            }

            // Kept as a separate effect so the shown report is sent even when the ad condition
            // above is false.
            LaunchedEffect(Unit) {
                // 页面一进入就触发
                LevelUpTracker.reportShown()
            }

            /**
             * 系统返回键处理（未启用）
             */
            BackHandler(enabled = false) {
                dismiss(isFinished, context)
            }



            /**
             * 背景渐变（中间颜色随 isFinished 变化）
             */
            val topGradient = Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    Color(if (isFinished) 0xA3C45182 else 0xFF523BFF),
                    Color.Transparent
                )
            )

            /**
             * 应用背景渐变
             */
            ConstraintLayout(
                modifier = Modifier
            ) {
                val topBar = createRef()

                // This gradient layout has no enter or exit animation, unlike the main content
                // layout below.
                Spacer(
                    modifier = Modifier
                        .constrainAs(topBar) {
                            centerHorizontallyTo(parent)
                            centerVerticallyTo(parent, 0.23f)
                            // Centred horizontally with fillToConstraints, the band spans the full
                            // parent width. Its height is half the available height, and the 0.23
                            // bias places it in the upper part.
                            width = Dimension.fillToConstraints
                        }
                        .fillMaxHeight(0.5f)
                        .background(topGradient)
                )
            }

            /**
             * 主内容布局
             */
            ConstraintLayout(
                modifier = with(scope) {
                    // A damping ratio of 0.6 is below 1, so the scale-in overshoots and settles.
                    // The low stiffness of 100 slows it down.
                    Modifier
                        .animateEnterExit(
                            enter = scaleIn(spring(dampingRatio = 0.6f, stiffness = 100f)),
                            exit = fadeOut()
                        )
                }
            ) {
                // mergeImage and mergingImage are only constrained by the finished branch.
                val (mainBg, crackBg, mergeImage, mergingImage) = createRefs()

                /**
                 *  主背景图
                 */
                PainterImage(
                    painterResource(R.drawable.game_success_main_bg),
                    Modifier
                        .constrainAs(mainBg, CenteredMiddleConstraint)
                        .width(327.dp)
                )

                /**
                 *  裂纹背景图
                 */
                PainterImage(
                    painterResource(R.drawable.game_success_crack_bg),
                    Modifier
                        .constrainAs(crackBg) {
                            // The crack image is 305dp wide inside the 327dp main image, so
                            // centring it leaves an 11dp margin on each side.
                            centerHorizontallyTo(mainBg)
                            top.linkTo(mainBg.top, margin = 21.dp)
                        }
                        .width(305.dp)
                )

                /**
                 * 按状态显示结果内容
                 */
                if (isFinished) {
                    // Only this branch receives a dismiss callback, so only the finished layout
                    // can reach the ad check in dismissWithAd.
                    mergeSuccessContent(
                        this,
                        mainBg,
                        crackBg,
                        mergeImage,
                        mergingImage,
                        phaseState
                    ) { dismiss(isFinished, context) }
                } else if (GameStateChecks.isSpecialMerge(phaseState.value.level)) {
                    // When the level is neither finished nor a special merge, neither branch runs
                    // and only the two backgrounds and the confetti are shown.
                    specialMergeContent(
                        this,
                        mainBg,
                        crackBg,
                        phaseState
                    )
                }

                /**
                 * 彩带背景（带入场动画）
                 */
                PainterImage(
                    painterResource(R.drawable.game_success_confetti_bg),
                    with(scope) {
                        // This image is emitted last, so it draws over both background images. It
                        // uses its own 1200 ms scale-in, separate from the parent's spring.
                        Modifier
                            .constrainAs(createRef()) {
                                top.linkTo(mainBg.top, margin = 15.dp)
                                centerHorizontallyTo(parent)
                                width = Dimension.fillToConstraints
                            }
                            .animateEnterExit(
                                enter = scaleIn(tween(1200, easing = FastOutSlowInEasing)),
                                exit = fadeOut()
                            )
                    }
                )
            }
        }

        /**
         * 关闭逻辑
         */
        private fun dismiss(
            isFinished: Boolean,
            context: Context
        ) {
            // Forwards its arguments to dismissWithAd.
            dismissWithAd(isFinished, context)
        }

        /**
         * 满足条件时先调用 AdHelper，然后提交确认动作
         */
        private fun dismissWithAd(
            isFinished: Boolean,
            context: Context
        ) {
            // The phase is read fresh here rather than taken from the composition, so
            // isReadyToMerge reflects the state at dismissal time.
            val phase = GameViewModel.getLevelUpState().value

            /**
             * 触发条件：
             * 1. 游戏成功结束
             * 2. 当前允许准备 merge
             * 3. level % 2 != 0
             * 4. level 在 3..9 之间
             */
            if (
                isFinished &&
                phase.isReadyToMerge() &&
                (PlayerData.level.value % 2 != 0 ) &&
                (PlayerData.level.value in 3..9)
            ) {
                    // Only odd levels from 3 to 9 qualify, so levels 3, 5, 7 and 9. For example,
                    // level 7 gives 7 % 2 = 1 and passes, while level 8 fails. This range does not
                    // overlap the level > 10 check on entry, so for any one level value only one
                    // of the two ads can apply.
                    AdHelper.showInterstitial(context)

            }

            // 提交确认动作
            GameViewModel.dispatch(GameAction.DismissLevelUp)
        }

    }

    /**
     * OK 按钮区域
     */
    private object OkButtonContent {

        @Composable
        fun Content() {
            val colors = Color.White

            // The painter is applied before the padding, so it fills the whole 143dp box at its
            // full width. The 11dp bottom padding and wrapContentSize then centre the text in the
            // area above the bottom edge.
            Text(
                modifier = Modifier
                    .plainClickable { OkClickAction() }
                    .width(143.dp)
                    .paint(
                        painterResource(R.drawable.game_success_merge_ok_btn),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 11.dp)
                    .wrapContentSize(),
                text = "OK",
                color = colors,
                fontSize = 24.sp
            )
        }

    }
    /**
     * 点击 OK 时提交确认动作。
     * @see GameViewModel.dispatch
     * @see GameAction.DismissLevelUp
     */
    private object OkClickAction : () -> Unit {
        /**
         * Dispatches without the ad check that dismissWithAd performs.
         */
        override fun invoke() {
            GameViewModel.dispatch(GameAction.DismissLevelUp)
        }
    }

}
