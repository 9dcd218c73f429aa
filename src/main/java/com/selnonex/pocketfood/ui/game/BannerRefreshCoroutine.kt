package com.selnonex.pocketfood.ui.game

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Waits ten minutes before loading the banner again.
private suspend fun CoroutineScope.refreshBanner(context: Context, bannerAd: MutableState<View?>) {
    // delay suspends without blocking a thread; cancelling the calling coroutine here skips the
    // reload.
    delay(600_000)
    loadBanner(this, context, bannerAd)
}

/**
 * Loads a banner into bannerAd (its view is made on the first call) and the next one ten minutes later,
 * while scope lives.
 */
fun loadBanner(scope: CoroutineScope, context: Context, bannerAd: MutableState<View?>) {
    val view = bannerAd.value as? MaxAdView ?: MaxAdView("APPLOVIN_BANNER_AD_UNIT_ID", context).also { bannerAd.value = it }
    view.loadAd()
    scope.launch { refreshBanner(context, bannerAd) }
}
