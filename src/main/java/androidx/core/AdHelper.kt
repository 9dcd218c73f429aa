/*
 * Wraps AdManager's rewarded and interstitial ads with callbacks. The Activity an ad needs is
 * found by unwrapping the given Context. InterstitialAds counts pages since the last interstitial,
 * and showInterstitial sets that count back to zero.
 */
package androidx.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The app's ads: showRewardedAd(..) the rewarded ad, showInterstitial(..) the interstitial.
 */
object AdHelper {

    /**
     * onShow(true) as the rewarded ad starts; when it closes, onReward then onClose, once. With no ad
     * loaded: onShow(false), then onClose.
     */
    fun showRewardedAd(context: Context, onShow: (Boolean) -> Unit = {}, onReward: (String) -> Unit, onClose: () -> Unit = {}) {
        val ad = AdManager.rewarded
        if (!ad.isAdReady()) {
            onShow(false)
            onClose()
            return
        }
        ad.setRewardListener({ reward ->
            ad.setRewardListener(null)
            onReward(reward.toString())
            onClose()
        }, 1)
        onShow(true)
        ad.showAd(context.activity())
    }

    /** Shows the interstitial if one is loaded. */
    fun showInterstitial(context: Context) {
        val ad = AdManager.interstitial
        if (ad.isAdReady()) {
            InterstitialAds.pageToShowInterAdCount = 0
            ad.showAd(context.activity())
        }
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it finds an Activity. It returns
     * null when the chain ends without one. tailrec turns the walk into a loop.
     */
    private tailrec fun Context.activity(): Activity? =
        if (this is Activity) this else (this as? ContextWrapper)?.baseContext?.activity()
}

/** Pages (reward popups) seen since the last interstitial. */
object InterstitialAds {

    var pageToShowInterAdCount = 0

    fun incrementPageToShowInterAdCount() {
        pageToShowInterAdCount++
    }
}
