/*
 * Drives one MaxRewardedAd through load, show and reload, and uses its callbacks to update
 * BaseAd's loaded flag and reload count. initAdLoader must run once with an Activity to create the
 * instance; later loads reuse it. Each load failure raises the count and calls reloadAd. reloadAd
 * reloads at once until the count reaches AdManager.maxReloadCount(), then waits reloadDelay() and
 * starts over. Closing an ad passes any pending reward to the reward listener and starts the next
 * load.
 */
package androidx.core

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Rewarded ad backed by one MaxRewardedAd; failed loads are retried in bounded bursts, separated
 * by a delay.
 */
class ApplovinRewardedAd : BaseAd(), MaxRewardedAdListener {

    var rewardedAd: MaxRewardedAd? = null
    var loadJob: Job? = null

    fun logEvent(event: String) {
        // The message is built but not output.
        StringBuilder().append("RewardAds   Applovin  ---> ").append(event)
    }

    fun initAdLoader(activity: Activity?) {
        logEvent("initAdLoader")
        // The instance needs an Activity and is created only once; a null activity just reloads
        // the existing one.
        if (rewardedAd == null && activity != null) {
            rewardedAd = MaxRewardedAd.getInstance("APPLOVIN_REWARDED_AD_UNIT_ID", activity)
        }
        rewardedAd?.apply {
            setListener(this@ApplovinRewardedAd)
        }
        // loadAd runs on every call, including a null-activity call once the instance exists.
        // Before the instance exists, nothing is loaded.
        rewardedAd?.loadAd()

    }

    override fun showAd(activity: Activity?) {
        logEvent("showAd")
        if (rewardedAd?.isReady == true) {
            rewardedAd?.showAd()
        }
    }

    fun reloadAd(activity: Activity?) {
        logEvent("reLoadAd")
        // Below the limit, reload at once; at the limit, wait out the delay and start a new burst
        // from zero.
        if (reloadCount() < AdManager.maxReloadCount()) {
            // With a limit of 3, the first and second failures reload here at once. The third
            // failure makes the count 3 and takes the delayed branch.
            initAdLoader(activity)
        } else {
            // Cancelling first leaves at most one delayed retry pending.
            loadJob?.cancel()
            loadJob = null

            // Waits out the reload delay, then resets the count and tries again.
            loadJob = GlobalScope.launch(Dispatchers.Main) {

                // The coroutine runs on the main dispatcher, so the reset and reload happen on the
                // main thread after the delay, 30 seconds with the current setting.
                val delayTime = AdManager.reloadDelay()
                delay(delayTime)
                setReloadCount(0)
                // After the reset the count is below any positive limit, so this reloads at once.
                reloadAd(activity)
            }

        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        logEvent("onAdLoaded")
        setAdLoaded(true)
    }

    /**
     * The loaded flag is set when a load completes and cleared as the ad is displayed.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        logEvent("onAdDisplayed")
        setAdLoaded(false)
    }

    override fun onAdHidden(ad: MaxAd) {
        logEvent("onAdHidden")
        // No callback when nothing is pending.
        val number = pendingReward()
        number?.apply {
            rewardListener()?.onAdClosed(this.toInt())
        }
        // Loads the next ad as soon as this one closes.
        rewardedAd?.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {
        logEvent("onAdClicked")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        logEvent("onAdLoadFailed")
        // The count goes up before reloadAd reads it, so the failure that reaches the limit is the
        // one that starts the delay.
        setReloadCount(reloadCount() + 1)
        // No Activity here, so this reloads only an already created instance.
        reloadAd(null)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        logEvent("onAdDisplayFailed")
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        logEvent("onUserRewarded")
        trackEvent(rewardedEvent(), "GLADFromApplovin")
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
        logEvent("onRewardedVideoStarted")
        trackEvent(videoStartedEvent(), "GLADFromApplovin")
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        logEvent("onRewardedVideoCompleted")
    }

}
