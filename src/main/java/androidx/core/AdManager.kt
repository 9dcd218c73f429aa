/*
 * Shared single instances: every caller gets the same rewarded ad, the same interstitial and the
 * same banner state.
 */
package androidx.core

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The app's ads: the rewarded one (ApplovinRewardedAd), the interstitial (FacebookInterstitialAd), the
 * banner view GamePage shows, and how failed loads are retried: at once up to maxReloadCount() failures
 * in a row, then after reloadDelay() ms.
 */
object AdManager : ReadyAdQueue() {

    val rewarded = ApplovinRewardedAd()

    val interstitial = FacebookInterstitialAd()

    /** Filled by loadBanner. */
    val banner: MutableState<View?> = mutableStateOf(null)

    fun maxReloadCount() = 3

    /**
     * 30_000 milliseconds is a 30-second wait before a new burst of retries.
     */
    fun reloadDelay() = 30_000L
}
