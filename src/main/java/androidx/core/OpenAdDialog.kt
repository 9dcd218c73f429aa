/*
 * Shows an opening advertisement as a modal Compose dialog: the ad image is loaded from
 * openAd.adUrl through Coil, with a loading indicator over it until the load succeeds. A one-shot
 * effect reports code 1 for the ad when the dialog first enters composition and then runs a
 * countdown whose state drives the corner box, which shows the remaining seconds and then a close
 * button. Tapping the image or the bottom button reports code 2 and opens openAd.jumpUrl. Nothing
 * closes the dialog from inside; the caller must remove it when onDismissCallback fires.
 */
package androidx.core

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.compose.window.Dialog
import com.selnonex.pocketfood.http.bean.ad.OpenAd
import kotlinx.coroutines.delay

/**
 * context defaults to the composition's context and is used only to open the jump URL;
 * onDismissCallback runs only from the close button, which appears after the countdown ends.
 */
@Composable
fun OpenAdDialog(
    openAd: OpenAd,
    context: Context = LocalContext.current,
    onDismissCallback: () -> Unit
) {
    // onDismissRequest is empty, so any dismiss request routed to it does nothing and the dialog
    // stays until the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        dialogOptions = DialogOptions(false, false)
    ) {
        // Remembered so recompositions keep the count; the close button replaces the number once
        // this reaches 0.
        val countdown = remember { mutableStateOf(6) }
        // True from Coil's onLoading until onSuccess; it controls the LoadingUi overlay at the
        // end.
        val imageLoading = remember { mutableStateOf(false) }
        // Keyed on Unit, so the report and countdown start once per entry into composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            GlobalViewModel.dispatch(GlobalAction.ReportOpenAd(openAd.id.toString(), 1))
            //开屏广告倒计时关闭
            do {
                // Decrementing before the delay makes the first visible number 5, not 6: 6→5 at
                // start, then 4, 3, 2, 1 one second apart, and 0 about five seconds in, which
                // swaps in the close button.
                countdown.value--
                delay(1000)
            } while (countdown.value > 0)
        }

        ConstraintLayout {
            val image = createRef()
            val imageMask = createRef()
            val tvHome = createRef()
            //广告图片
            PainterImage(
                rememberAsyncImagePainter(
                    model =
                    ImageRequest.Builder(LocalContext.current)
                        .data(openAd.adUrl)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .build(),
                    imageLoader =
                    ImageLoader.Builder(LocalContext.current)
                        .crossfade(true)
                        .crossfade(500)
                        .components(ComponentRegistry.Builder().apply {
                            // Coil's ImageDecoderDecoder needs the platform ImageDecoder from API
                            // 28; older devices fall back to GifDecoder so animated ads still
                            // play.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                this.add(ImageDecoderDecoder.Factory())
                            } else {
                                this.add(GifDecoder.Factory())
                            }
                        }.build())
                        .build(),
                    onLoading = {
                        imageLoading.value = true
                    }, onSuccess = {
                        imageLoading.value = false
                    }),
                modifier =
                Modifier.buttonClickable {
                    // Same report and navigation as the bottom button, so both tap targets count
                    // as one kind of action.
                    GlobalViewModel.dispatch(GlobalAction.ReportOpenAd(openAd.id.toString(), 2))
                    AppContext.openUrl(context, openAd.jumpUrl)
                }
                    .constrainAs(image) {
                        centerTo(parent)
                        // Width is fixed and height follows the 0.8:1 width-to-height ratio, e.g.
                        // 259dp / 0.8 ≈ 323.75dp tall.
                        height = Dimension.ratio("0.8:1")
                        width = Dimension.value(259.dp)
                    }
                    .clip(shape = RoundedCornerShape(20.dp)),
            )
            //倒计时与关闭按钮
            Box(modifier = Modifier
                .size(36.dp)
                .constrainAs(imageMask) {
                    //这里最终参考image定位
                    end.linkTo(image.end)
                    // Places the 36dp countdown or close box above the image, right edges aligned,
                    // 12dp over its top edge.
                    bottom.linkTo(image.top, margin = 12.dp)
                }, contentAlignment = Alignment.Center) {
                // Reading countdown.value here makes the box recompose each second as the effect
                // changes it.
                if (countdown.value > 0) {
                    Text(
                        text = countdown.value.toString(),
                        fontSize = 16.sp,
                        color = Color.White
                    )
                } else {
                    //关闭按钮
                    PainterImage(
                        painterResource(id = R.drawable.ic_close_ad),
                        modifier =
                        Modifier
                            .width(34.dp)
                            .buttonClickable { onDismissCallback.invoke() }
                    )
                }
            }

            //底部立即访问按钮
            AppText(
                text = stringResource(id = R.string.go_and_see),
                fontSize = 28.sp,
                color = colorResource(id = R.color.fire_color),
                textAlign = TextAlign.Left,
                modifier = Modifier
                    .constrainAs(tvHome) {
                        // Sits 25dp under the image and is centred on the image rather than on the
                        // parent.
                        top.linkTo(image.bottom, margin = 25.dp)
                        centerHorizontallyTo(image)
                    }
                    .buttonClickable {
                        GlobalViewModel.dispatch(GlobalAction.ReportOpenAd(openAd.id.toString(), 2))
                        AppContext.openUrl(context, openAd.jumpUrl)
                    }
                    .width(167.dp)
                    .paint(
                        painterResource(id = R.drawable.ic_go_and_see_bg),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 9.dp)
                    .wrapContentHeight(),
            )
            // The overlay gets its own fresh reference and is centred on the image, so it covers
            // the ad area while loading.
            if (imageLoading.value) {
                LoadingUi(Modifier.constrainAs(createRef()) {
                    centerTo(image)
                })
            }
        }
    }
}
