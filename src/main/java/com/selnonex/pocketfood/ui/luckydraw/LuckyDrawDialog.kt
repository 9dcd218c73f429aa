/*
 * Builds a full-screen lucky-draw screen in Compose. It has a prize wheel turned by an Animatable
 * passed in from outside, a chance-counter button that plays a rewarded ad, a close button, a
 * loading overlay and a retry dialog. LuckyDrawDialog dispatches Refresh once and reads draw info,
 * UI state and countdown as remembered State from the view model. It passes these down to
 * drawRotatingWheel and drawChanceCount. Sector images are pre-rotated by decodeRotatedBitmaps and
 * held in a list owned by the dialog, which recycles them when the item count changes or the
 * dialog leaves composition. User actions return to the view model as LuckyDrawAction dispatches,
 * except close, which calls onBack.
 */
package com.selnonex.pocketfood.ui.luckydraw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.res.ResourcesCompat
import androidx.core.AppContext
import androidx.core.graphics.toColorInt
import androidx.core.AdHelper
import androidx.core.LoadingUi
import androidx.core.RetryDialog
import androidx.core.LuckyDrawAction
import androidx.core.CountdownState
import androidx.core.LuckyDrawUiState
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.app.App
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawBean
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawInfo
import com.selnonex.pocketfood.ui.luckydraw.viewmodel.LuckyDrawViewModel
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.sin

/**
 * 抽奖转盘对话框的Compose实现
 * 
 * 这是一个全屏对话框，包含：
 * 1. 抽奖转盘
 * 2. 抽奖次数与倒计时
 * 3. 关闭按钮
 * 4. 加载状态和错误处理
 * 
 * 使用了ConstraintLayout来实现布局
 */
@Composable
fun LuckyDrawDialog(
    viewModel: LuckyDrawViewModel,
    anim: Animatable<Float, AnimationVector1D>,
    onBack: () -> Unit
) {
    // 初始化抽奖数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so Refresh is dispatched once when the dialog enters composition, not on
        // every recomposition.
        viewModel.dispatch(LuckyDrawAction.Refresh)
    }

    // remember keeps the same State objects across recompositions, so each observe call runs once,
    // and reading .value below recomposes this function when the data changes.
    val drawInfo = remember {viewModel.observeDrawInfo()}
    val uiState = remember {viewModel.observeUiState()}
    val countdown = remember { viewModel.observeCountdown()}
    // A plain list, not snapshot state, so refilling it does not trigger recomposition by itself;
    // the wheel Canvas reads it when it draws.
    val bitmaps = remember {mutableListOf<Bitmap>()}
    // Order must match drawWheel's sector order, because bitmap i is pre-rotated by 360/6 × i
    // degrees; the last three entries reuse one drawable.
    val ids = remember { listOf(
        R.drawable.lucky_draw_type_1,
        R.drawable.lucky_draw_type_2,
        R.drawable.lucky_draw_type_3,
        R.drawable.lucky_draw_type_0,
        R.drawable.lucky_draw_type_0,
        R.drawable.lucky_draw_type_0,
    )}

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()) {
        // Runs again whenever the item count changes: it recycles the old bitmaps and decodes a
        // new set, always from these six ids whatever the item count. onDispose recycles without
        // clearing, and the isRecycled check lets the next run skip bitmaps already recycled.
        DisposableEffect(drawInfo.value.items.size) {
            bitmaps.forEach { bp -> if(!bp.isRecycled) bp.recycle() }
            bitmaps.clear()
            bitmaps.addAll(decodeRotatedBitmaps(ids))

            onDispose {
                bitmaps.forEach { bp -> if(!bp.isRecycled) bp.recycle() }
            }
        }

        // 创建布局引用
        val (box, luckyBox) = createRefs()


        // A gradient band of half the screen height, stretched across the full width behind the
        // wheel.
        Spacer(
            modifier = Modifier
                .constrainAs(createRef()) {
                    centerTo(parent)
                    width = Dimension.fillToConstraints
                }
                .fillMaxHeight(.5f)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0xA3F44646),
                            Color.Transparent
                        )
                    )
                )
        )

        Image(
            painter = painterResource(id = R.drawable.big_dlg_bg),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(luckyBox) {
                    // Places this backdrop so that its bottom edge sits 141dp above the bottom of
                    // the orange box.
                    bottom.linkTo(box.bottom, 141.dp)
                    centerHorizontallyTo(parent)
                }
                .width(330.dp)
        )

        Image(
            painter = painterResource(id = R.drawable.big_dlg_orange_bg),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(box){
                    // The 311dp orange box is centered on screen; the wheel, arrow, counter, close
                    // button and loading overlay are all positioned relative to it.
                    centerTo(parent)
                }
                .size(311.dp)
        )

        //绘制转盘
        drawRotatingWheel(Modifier
            .constrainAs(createRef()) {
                // A 287dp wheel centered in the 311dp box leaves a 12dp ring on each side.
                centerTo(box)
            }
            .size(287.dp),
            drawInfo, bitmaps, anim
        )

        val arrow = createRef()
        Image(
            painter = painterResource(id = R.drawable.arrow),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(arrow){
                    centerHorizontallyTo(box)
                    // Linking both edges to the box with a 6dp bottom margin centers the arrow on
                    // the box, shifted up by half the margin, 3dp.
                    linkTo(top = box.top, bottom = box.bottom, bottomMargin = 6.dp)
                }
                .width(44.dp)
        )

        //绘制抽奖次数
        drawChanceCount(modifier = Modifier
            .constrainAs(createRef()){
                // Bias 0.25 places the counter a quarter of the way from the box bottom toward the
                // screen bottom.
                linkTo(top = box.bottom, bottom = parent.bottom, bias = .25f)
                centerHorizontallyTo(parent)
            },
            drawInfo, uiState, viewModel, countdown)


        val closeButton = createRef()
        Image(
            painter = painterResource(id = R.drawable.btn_close),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(closeButton) {
                    end.linkTo(parent.end, 22.dp)
                    // Bias 0.7 places the button in the gap between the screen top and the box
                    // top, nearer the box.
                    linkTo(top = parent.top, bottom = box.top, bias = .7f)
                }
                .width(34.dp)
                .clickable { onBack() }
        )



        // 显示加载状态
        if (uiState.value.loading) {
            // Declared after the wheel, so the overlay draws on top of the wheel's center.
            LoadingUi(Modifier.constrainAs(createRef()){
                centerTo(box)
            })
        }

        // 显示错误状态
        if (uiState.value.showDialog) {

            // Confirm retries the reward request with the current todayNum and then hides the
            // dialog. Dismiss only hides it.
            RetryDialog(
                uiState.value.code,
                { viewModel.dispatch(LuckyDrawAction.RequestReward(drawInfo.value.todayNum))
                    viewModel.dispatch(LuckyDrawAction.ShowDialog(false)) },
                { viewModel.dispatch(LuckyDrawAction.ShowDialog(false)) })
        }
    }

}

/**
 * 在转盘各扇区绘制奖励图片和奖励文字
 */
@Composable
fun drawWheel(items: List<LuckyDrawInfo>, bitmaps: List<Bitmap>) {
    // An empty list draws nothing and avoids an infinite sector angle from 360f / 0.
    if (items.isEmpty()) return
    val count = items.size
    val itemAngle = 360f / count
    val widthPixels = AppContext.context.resources.displayMetrics.widthPixels
    // Text size scales with screen width: a 1080 px wide screen gives about 63.9 px.
    val textSize = 0.059166666f * widthPixels
    // 绘制各扇区
    Canvas(modifier = Modifier.fillMaxSize()) {
        val canvas = drawContext.canvas
        val centerX = size.width / 2
        val centerY = size.height / 2
        // Sets the image size. It is a Double, so the products that use it are converted with
        // toFloat, while images are centered 0.48 × center.x from the middle.
        val radius = center.x * .42
        // 起始角度（-90表示从上方开始）
        val startAngle = -itemAngle / 2 - 90

        // 创建Paint对象
        val paint = Paint().asFrameworkPaint().apply {
            // Uses a framework Paint because the nativeCanvas drawBitmap and drawText calls need
            // one. It is rebuilt on every draw.
            isAntiAlias = true
            color = "#C44133".toColorInt()                      //字体颜色
            style = android.graphics.Paint.Style.FILL
            typeface = ResourcesCompat.getFont(App.getInstance(), R.font.pingfang_hk)
            this.textSize = textSize //字体大小
        }

        for (i in items.indices) {
            // An exception in one sector, such as an index beyond the bitmaps list, is discarded
            // and the loop goes on to the next sector.
            runCatching {
                val endAngle = 180 - itemAngle * i
                // A square of side radius rotated by θ has a bounding box of radius × (|cos θ| +
                // |sin θ|). endAngle = 180 − itemAngle·i has the same |cos| and |sin| as
                // itemAngle·i. With six items, i=0 gives radius and i=1 gives about 1.366 ×
                // radius, so the padded rotated bitmap keeps its content at radius. Width and
                // height are equal.
                val wholeW = (cos(
                    Math.toRadians(abs(endAngle).toDouble())
                ).absoluteValue * radius + sin(Math.toRadians(abs(endAngle).toDouble())).absoluteValue * radius).toFloat()
                val wholeH = (sin(
                    Math.toRadians(abs(endAngle).toDouble())
                ).absoluteValue * radius + cos(
                    Math.toRadians(abs(endAngle).toDouble())
                ).absoluteValue * radius).toFloat()

                // Simplifies to −90 + itemAngle·i: i=0 points straight up, and each next sector
                // lies itemAngle further clockwise on screen, since y grows downward. This matches
                // the rotation applied in decodeRotatedBitmaps.
                val currentAngle = startAngle + itemAngle / 2 + itemAngle * i  // 当前扇形中心角度
                val radians = Math.toRadians(currentAngle.toDouble())
                val x = (centerX + (center.x * .48f * cos(radians))).toFloat()
                val y = (centerY + (center.x * .48f * sin(radians))).toFloat()

                val rectF = RectF()
                rectF.set(x - wholeW/2, y - wholeH/2, x + wholeW/2, y + wholeH/2)
                canvas.nativeCanvas.drawBitmap(bitmaps[i], null, rectF, paint)

                canvas.nativeCanvas.save()
                // Rotating around the center carries text drawn at the top into sector i. save and
                // restore undo the rotation so it does not build up across iterations.
                canvas.nativeCanvas.rotate(itemAngle * i, centerX.toFloat(), centerY.toFloat())

                // 测量文本宽度
                val text: String = "${items[i].number}${
                    (if (items[i].type == 3) " min" else "")
                }"
                // Type 3 labels get " min" appended before the text is measured, so centering
                // includes the suffix.
                val textWidth = paint.measureText(text)

                // 绘制文本
                val textX = centerX - textWidth / 2  // 水平居中
                // Fixed at 33% of centerY, which in the rotated canvas lies on the vertical line
                // above the center, inside the top sector.
                val textY = centerY * .33f  // 纵向位于中心Y坐标的33%处

                canvas.nativeCanvas.drawText(text, textX, textY, paint)
                canvas.nativeCanvas.restore()
            }
        }
    }
}

/**
 * 绘制可旋转的转盘容器
 *
 * @param modifier 容器的修饰符
 */
@Composable
fun drawRotatingWheel(
    modifier: Modifier, 
    drawInfo: State<LuckyDrawBean>,
    bitmaps: List<Bitmap>,
    anim: Animatable<Float, AnimationVector1D>
) {
    // Reading anim.value inside the graphicsLayer block lets animation frames update the rotation
    // without recomposing the Box. The disc image and the sector canvas turn together.
    Box(modifier = modifier.graphicsLayer { rotationZ = anim.value }) {
        // 转盘背景图
        Image(
            painter = painterResource(id = R.drawable.disc),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )

        drawWheel(drawInfo.value.items, bitmaps)
    }
}

/**
 * Draws the chance button. It shows a countdown, used/max draws or nothing, and starts a rewarded
 * ad when tapped while its usable condition holds.
 */
@Composable
fun drawChanceCount(modifier: Modifier,
                    drawInfo: State<LuckyDrawBean>,
                    uiState: State<LuckyDrawUiState>,
                    viewModel: LuckyDrawViewModel,
                    countdown: State<CountdownState>,
                    context: Context = LocalContext.current) {
    Row(
        modifier = modifier
            .clickable {
                // Taps act only when the background image below shows the button usable.
                if (!countdown.value.running && uiState.value.pending && drawInfo.value.todayNum < drawInfo.value.maxCount) {
                    // Of the three callbacks, the first dispatches SetPending(true), the second
                    // requests the reward with the current todayNum, and the third does nothing.
                    AdHelper.showRewardedAd(context,
                        { _ -> viewModel.dispatch(LuckyDrawAction.SetPending(true)) },
                        { s -> viewModel.dispatch(LuckyDrawAction.RequestReward(drawInfo.value.todayNum)) },
                        { }
                    )
                }
            }
            .paint(
                painter = painterResource(id = if (!countdown.value.running &&
                    uiState.value.pending &&
                    drawInfo.value.todayNum < drawInfo.value.maxCount
                ) {
                    R.drawable.lucky_draw_game_loading_comf_can_click
                } else {
                    R.drawable.lucky_draw_game_loading_comf_cannot_click
                }),
                contentScale = ContentScale.FillWidth,
            )
            .size(174.dp, 72.dp)
            .padding(bottom = 10.dp)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Checked in priority order: a running countdown shows for example "12S". Otherwise it
        // shows "3/5", except that when pending is set and maxCount is 0 it shows an empty string.
        Text(text = if (countdown.value.running) {
            "${countdown.value.seconds}S"
        } else if (!uiState.value.pending) {
            "${drawInfo.value.todayNum}/${drawInfo.value.maxCount}"
        } else {
            if (drawInfo.value.maxCount != 0) {
                "${drawInfo.value.todayNum}/${drawInfo.value.maxCount}"
            } else {
                ""
            }
        },
            color = colorResource(id =
            if (uiState.value.pending) {
                // The colour depends only on pending, not on the countdown or remaining draws.
                R.color.color_fffad852
            } else {
                R.color.color_ffc7bed8
            }), fontSize = 30.sp)
    }
}

/**
 * 解码图片并按序号依次旋转，返回旋转后的图片列表
 */
fun decodeRotatedBitmaps(ids: List<Int>): List<Bitmap> {
    val ret = mutableListOf<Bitmap>()
    // The angle comes from the id count: six ids give 60°, so index 2 is rotated by 120°.
    val angle = (360.0 / ids.size).toFloat()

    // 遍历每个图片ID，创建旋转后的Bitmap对象
    for (i in ids.indices) {
        // 解码Bitmap
        val bitmap = BitmapFactory.decodeResource(App.getInstance().resources, ids[i])
        // 获取原始宽高
        val width = bitmap.width
        val height = bitmap.height

        // 创建Matrix对象
        val matrix = Matrix()
        // 设置旋转角度
        val rotationAngle = angle * i
        // createBitmap with this matrix and filtering on yields a bitmap sized to the rotated
        // bounds, larger than the source for angles that are not multiples of 90°. drawWheel
        // enlarges its target rect to compensate.
        matrix.postRotate(rotationAngle)

        // 创建旋转后的Bitmap
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)

        // 添加到结果列表
        ret.add(rotatedBitmap)
    }

    return ret
}
