/*
 * Holds the state an ad shares with its network's callbacks: a loaded flag, a count of consecutive
 * failed loads, and a listener and reward that are handed over on the next close. Subclasses
 * override show, and showAd does nothing when the activity is null.
 */
package androidx.core

import android.app.Activity
import com.gameanalytics.sdk.GameAnalytics

/**
 * One ad of an ad network (ApplovinRewardedAd, FacebookInterstitialAd): whether one is loaded, how many
 * loads failed in a row, and who hears of its close with the reward it was shown for.
 */
abstract class BaseAd {

    /** Hears an ad's close, with the reward it was shown for. */
    fun interface Listener {
        fun onAdClosed(reward: Int?)
    }

    private var loaded = false
    private var reloads = 0
    private var listener: Listener? = null
    private var reward: Int? = null

    open fun showAd(activity: Activity?) {
        activity?.let { show(it) }
    }

    open fun show(activity: Activity) {}

    fun isAdReady() = loaded

    fun setAdLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun reloadCount() = reloads

    fun setReloadCount(count: Int) {
        reloads = count
    }

    fun rewardListener() = listener

    fun pendingReward() = reward

    /** The next close goes to listener with reward; null stops that. */
    fun setRewardListener(listener: Listener?, reward: Int? = null) {
        this.listener = listener
        // The reward defaults to null, so setting a listener without a reward also drops any
        // earlier reward.
        this.reward = reward
    }

    /**
     * With source "shop" and rewardedEvent(), the design event id is "shop:ad:rewarded".
     */
    fun trackEvent(event: String, source: String) = GameAnalytics.addDesignEvent("$source:$event")

    fun rewardedEvent() = "ad:rewarded"

    fun videoStartedEvent() = "ad:video_started"
}
