/*
 * Stand-in for AppLovin MAX's rewarded ad (com.applovin:applovin-sdk 12.x), whose ads can't be had here:
 * only the members this app calls. It answers as a network serving an ad would, later on the main thread:
 * a load succeeds (fails as with no fill while `fill` is off); a shown ad reports its display, its video,
 * its reward and then its close.
 */
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * The listener gets this ad itself as its MaxAd, while the SDK passes a separate ad object.
 */
class MaxRewardedAd private constructor(private val adUnitId: String) : MaxAd {

    private val main = Handler(Looper.getMainLooper())
    private var listener: MaxRewardedAdListener? = null

    /** True from a served load until the ad is shown. */
    var isReady = false
        private set

    /** How many loads were asked for. */
    var loads = 0
        private set

    fun setListener(listener: MaxRewardedAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        loads++
        main.post {
            if (fill) {
                isReady = true
                listener?.onAdLoaded(this)
            } else {
                listener?.onAdLoadFailed(adUnitId, object : MaxError {})
            }
        }
    }

    fun showAd() {
        if (!isReady) return
        isReady = false
        main.post {
            listener?.apply {
                onAdDisplayed(this@MaxRewardedAd)
                onRewardedVideoStarted(this@MaxRewardedAd)
                onRewardedVideoCompleted(this@MaxRewardedAd)
                onUserRewarded(this@MaxRewardedAd, object : MaxReward {})
                onAdHidden(this@MaxRewardedAd)
            }
        }
    }

    companion object {
        /** Whether the network has an ad to serve. */
        @JvmStatic
        var fill = true

        /**
         * Makes a new ad on each call, while the SDK returns one shared instance per ad unit.
         */
        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity): MaxRewardedAd = MaxRewardedAd(adUnitId)
    }
}
