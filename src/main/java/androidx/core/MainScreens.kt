/*
 * Builds a top bar in Compose: an avatar tile, a level-and-progress badge, and two pill buttons
 * that show formatted numbers, all read from UiFlags and PlayerData during composition. A
 * ConstraintLayout places them left to right, each linked to the end of the one before it and
 * centred vertically. Tapping the avatar dispatches MainAction.Toggle(true) to the view model.
 * LoginGate reads the view model's state and shows LoginDialog while loginDialogVisible is set;
 * dismissing it dispatches Toggle(false). Both buttons call the same shopAction.
 */
package androidx.core

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel

@Composable
fun ShopButton(modifier: Modifier, onClick: () -> Unit) {
    // Padding comes before clickable, so the 3dp start and 2dp end insets do not take taps.
    // Clipping to 50 percent corners gives the 21dp-high pill fully round ends. Content width is
    // 91 - 3 - 2 = 86dp; the icon and text take 22 + 46 = 68dp, which leaves 18dp for the trailing
    // image.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(colorResource(R.color.buttons))
            .size(91.dp, 21.dp)
            .padding(3.dp, 0.dp, 2.dp, 0.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.shop),
            contentDescription = null,
            modifier = Modifier.width(22.dp)
        )
        // The fixed 46dp width with maxLines = 1 means a long formatted value is cut off rather
        // than widening the pill.
        Text(
            text = NumberFormatter.format(UiFlags.shopValue().value),
            modifier = Modifier.width(46.dp),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        // weight with fill = false caps this image at whatever width is left, so it shrinks below
        // 18dp only if the earlier children take more room.
        Image(
            painter = painterResource(R.drawable.topleingurad),
            contentDescription = null,
            modifier = Modifier.width(18.dp).weight(1f, fill = false)
        )
    }
}

@Composable
fun ExchangeButton(modifier: Modifier, onClick: () -> Unit) {
    // Same pill as ShopButton with a 5dp start inset: 91 - 5 - 2 = 84dp of content, minus 15 + 51
    // = 66dp, again leaves 18dp for the trailing image.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(colorResource(R.color.buttons))
            .size(91.dp, 21.dp)
            .padding(5.dp, 0.dp, 2.dp, 0.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.exc),
            contentDescription = null,
            modifier = Modifier.width(15.dp)
        )
        Text(
            text = NumberFormatter.format(UiFlags.exchangeValue().value),
            modifier = Modifier.width(51.dp),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        Image(
            painter = painterResource(R.drawable.topleingurad),
            contentDescription = null,
            modifier = Modifier.width(18.dp).weight(1f, fill = false)
        )
    }
}

@Composable
fun ProgressBadge(modifier: Modifier) {
    // Both children align CenterStart. The bar is pushed 14dp right, and the 26dp level circle,
    // drawn later and so on top, covers the bar's first 12dp.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .padding(start = 14.dp)
                .clip(RoundedCornerShape(50))
                .background(colorResource(R.color.buttons))
                .size(79.dp, 21.dp),
            contentAlignment = Alignment.Center
        ) {
            // Drawn before the label so the text sits over the fill.
            ProgressFill(
                modifier = Modifier.fillMaxSize(),
                percent = PlayerData.percent().value
            )
            // String.format uses the default locale, so the decimal mark may be a comma; 7.44
            // becomes "7.4%". The 8dp start padding moves the label right, away from the part the
            // circle covers.
            Text(
                text = String.format("%.1f", PlayerData.percent().value) + "%",
                modifier = Modifier.padding(start = 8.dp).align(Alignment.Center),
                color = Color.White,
                fontSize = 12.sp
            )
        }
        Box(
            modifier = Modifier
                .size(26.dp)
                .border(2.dp, Color.White, CircleShape)
                .background(Color(0xFFDD4E3E), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = PlayerData.level.value.toString(),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
fun ProgressFill(modifier: Modifier, percent: Float) {
    // The fill width is the canvas width times percent / 100, so 25 on the 79dp bar fills about
    // 19.75dp. There is no clamping. The parent's clip trims anything over 100. CornerRadius is in
    // pixels, not dp.
    Canvas(modifier = modifier) {
        // Fills the bar's width in proportion to the percentage
        drawRoundRect(
            color = Color(0x6BFF3838),
            topLeft = Offset.Zero,
            size = Size(size.width * (percent / 100f), size.height),
            cornerRadius = CornerRadius(50f)
        )
    }
}

@Composable
fun MainLayout(
    modifier: Modifier,
    viewModel: MainViewModel,
    shopAction: () -> Unit
) {
    // remember keeps the same State object across recompositions. The read of .value inside
    // LoginGate is what makes the dialog react to changes.
    val state = remember { viewModel.state }

    ConstraintLayout(
        modifier = modifier.padding(top = 10.dp)
    ) {
        // The chain runs avatar, progress, exchange, shop, so the exchange button appears before
        // the shop button even though shop is declared first.
        val (avatar, progress, shop, exchange) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(avatar) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start, margin = 10.dp)
                }
                .clickable {
                    viewModel.dispatch(MainAction.Toggle(true))
                },
            contentAlignment = Alignment.TopStart
        ) {
            // A null or empty URL uses the local drawable directly and never starts an image
            // request. Otherwise Coil loads the URL and shows the same drawable while loading and
            // on error.
            val avatarUrl = UiFlags.avatarUrl().value
            val painter = if (avatarUrl.isNullOrEmpty()) {
                painterResource(R.drawable.img_19)
            } else {
                rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(UiFlags.avatarUrl().value)
                        .placeholder(R.drawable.img_19)
                        .error(R.drawable.img_19)
                        .build()
                )
            }
            // The 35dp avatar is drawn first, and the 46dp frame goes over it centred. The Box
            // takes the size of its largest child, which is 46dp.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(35.dp)
                    .clip(RoundedCornerShape(15))
            )
            Image(
                painter = painterResource(R.drawable.frame),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(46.dp)
            )
            // absoluteOffset moves the badge 4dp right in both LTR and RTL layouts.
            if (!UiFlags.badgeHidden().value) {
                Image(
                    painter = painterResource(R.drawable.elite),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .width(17.dp)
                        .absoluteOffset(4.dp, 0.dp)
                )
            }
        }

        ProgressBadge(
            modifier = Modifier
                .constrainAs(progress) {
                    centerVerticallyTo(parent)
                    start.linkTo(avatar.end, margin = 3.dp)
                }
        )

        ExchangeButton(
            modifier = Modifier
                .constrainAs(exchange) {
                    centerVerticallyTo(parent)
                    start.linkTo(progress.end, margin = 6.dp)
                },
            onClick = { shopAction() }
        )

        ShopButton(
            modifier = Modifier
                .constrainAs(shop) {
                    centerVerticallyTo(parent)
                    start.linkTo(exchange.end, margin = 6.dp)
                },
            onClick = { shopAction() }
        )

        LoginGate(state, viewModel)
    }
}

/**
 * Shows LoginDialog only while the state's loginDialogVisible is true. Dismissing it dispatches
 * Toggle(false) to the view model, the counterpart of the Toggle(true) sent when the avatar is
 * tapped.
 */
@Composable
fun LoginGate(state: State<MainState>, viewModel: MainViewModel) {
    if (state.value.loginDialogVisible) {
        LoginDialog(
            onDismiss = {
                viewModel.dispatch(MainAction.Toggle(false))
            }
        )
    }
}
