/*
 * Renders the shop route and the result of a purchase. Content sends LoadGoods when it enters
 * composition and lists model.skuList with one ShopRow per good, whose Buy sends ShopAction.Buy. A
 * loading indicator covers the list while uiState says so. After a purchase, uiState.shopOrder
 * picks the follow-up: code 100 opens a dialog repeating the good so it can be bought again, and
 * any other code goes to RetryDialog. Either way, closing sends SetOrder with isShow false instead
 * of clearing the order.
 */
package androidx.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.compose.window.Dialog
import com.selnonex.pocketfood.http.bean.shop.ShopSku
import com.selnonex.pocketfood.ui.shop.viewmodel.ShopViewModel

/** The shop's actions: load the goods, set the order dialog, buy a good. */
sealed class ShopAction {
    object LoadGoods : ShopAction()

    class SetOrder(val order: ShopOrder) : ShopAction()

    class Buy(val sku: ShopSku) : ShopAction()
}

/** The shop's state: loading, and the order dialog of the last purchase. */
data class ShopUiState(val isLoading: Boolean = false, val shopOrder: ShopOrder? = null)

/** A purchase's order dialog: code 100 (more videos to watch) or a failure, for the good bought. */
data class ShopOrder(val isShow: Boolean, val code: Int?, val sku: ShopSku)

/** MainPage's "shop" route: a row per good with its price and a buy button; the order dialog. */
object ShopRoute {
    @Composable
    fun Content(onBack: () -> Unit, model: ShopViewModel = hiltViewModel()) {
        // The Unit key sends LoadGoods once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { model.dispatch(ShopAction.LoadGoods) }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                Modifier.width(327.dp).background(Color(0xFF6C3819), RoundedCornerShape(18.dp)).padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(Modifier.fillMaxWidth()) {
                    AppText(stringResource(R.string.home_menu_shop), Modifier.align(Alignment.Center), 28.sp, Color.White)
                    PainterImage(painterResource(R.drawable.btn_close), Modifier.align(Alignment.CenterEnd).size(34.dp).buttonClickable(onClick = onBack))
                }
                // Each row's lambda captures its own sku, so a Buy tap always purchases that row's
                // good.
                model.skuList.forEach { ShopRow(it) { model.dispatch(ShopAction.Buy(it)) } }
            }
            // This is declared after the column in the same Box, so the indicator draws over the
            // list.
            if (model.uiState.value.isLoading) LoadingUi(Modifier.align(Alignment.Center))
        }
        // An early return ends this composable when there is no order or the order is hidden. The
        // shop list above stays composed either way.
        val order = model.uiState.value.shopOrder?.takeIf { it.isShow } ?: return
        val close = { model.dispatch(ShopAction.SetOrder(order.copy(isShow = false))) }
        val buy = { model.dispatch(ShopAction.Buy(order.sku)) }
        // RetryDialog returns Unit, so returning its call both shows it and skips the code-100
        // dialog. Retry buys the same sku again and cancel hides the order. A null code gets
        // RetryDialog's general message, and 502 gets its connection message.
        if (order.code != 100) return RetryDialog(order.code, buy, close)
        Dialog(onDismissRequest = close) {
            Column(
                Modifier.background(Color(0xFF6C3819), RoundedCornerShape(18.dp)).padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The row's Buy repeats the same purchase through the shared buy lambda.
                ShopRow(order.sku, buy)
                AppText(stringResource(R.string.close_btn), Modifier.padding(8.dp).buttonClickable(onClick = close), 20.sp, Color.White)
            }
        }
    }

    /** A good: its icon and amount, its price (diamonds, or videos watched of those needed), Buy. */
    @Composable
    private fun ShopRow(sku: ShopSku, onBuy: () -> Unit) {
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // goodsType 1 shows a gold coin, 2 a diamond, and any other value the green coin pile.
            val icon = when (sku.goodsType) {
                1 -> R.drawable.ic_gold_coin
                2 -> R.drawable.ic_diamond
                else -> R.drawable.ang_coins_pile_green_metallic
            }
            PainterImage(painterResource(icon), Modifier.size(28.dp))
            AppText("x${sku.goodsNum}", Modifier.width(80.dp), 18.sp, Color.White)
            // goodsUseType 1 means the good is paid for in videos: shop_videos is formatted with
            // currentVodNum and goodsPrice, for example 2 and 5. Other use types show the bare
            // price. A null price appears as "-" in both cases.
            val price = if (sku.goodsUseType == 1) stringResource(R.string.shop_videos, sku.currentVodNum, sku.goodsPrice ?: "-")
            else "${sku.goodsPrice ?: "-"}"
            AppText(price, Modifier.width(100.dp), 16.sp, Color.White)
            AppText(
                stringResource(R.string.shop_buy),
                Modifier.background(Color(0xFFFFB13B), RoundedCornerShape(8.dp)).buttonClickable(onClick = onBuy).padding(8.dp, 4.dp),
                16.sp, Color.White,
            )
        }
    }
}
