/*
 * Loads and shows one Facebook Audience Network interstitial on top of BaseAd's shared state.
 * loadAd builds the ad and attaches the listener, and the listener's callbacks drive what follows.
 * A successful load marks the ad as ready and clears the failure count. A dismissal or an error
 * reports the close and calls reloadAd, which either retries at once or waits on the main thread
 * first. show does nothing until loadAd has run.
 */
package androidx.core

import android.app.Activity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FacebookInterstitialAd : BaseAd() {

    /**
     * Replaced on every loadAd call, so show and reloadAd always act on the latest ad.
     */
    var interstitialAd: InterstitialAd? = null
    var adListener: InterstitialAdListener? = null
    /**
     * Holds the pending delayed retry, if there is one.
     */
    var reloadJob: Job? = null

    override fun show(activity: Activity) {
        interstitialAd?.show()
    }

    fun loadAd(activity: Activity) {
        // A new InterstitialAd is built on every call, but the listener is created only once, so
        // it keeps the activity passed on the first call.
        interstitialAd = InterstitialAd(
            activity,
            "FACEBOOK_INTERSTITIAL_PLACEMENT_ID"
        )
        if (adListener == null) {
            createAdListener(activity)
        }
        // The listener must already exist here, because the load config is built with it.
        interstitialAd?.loadAd(
            interstitialAd?.buildLoadAdConfig()
                ?.withAdListener(adListener)
                ?.build()
        )

    }

    fun createAdListener(activity: Activity) {
        adListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
            }

            // A dismissed ad triggers a reload so that a later show has an ad ready.
            override fun onInterstitialDismissed(ad: Ad?) {
                reloadAd(activity)
                // The shown ad is used up, so isAdReady stays false until the reload's onAdLoaded
                // sets it again.
                setAdLoaded(false)
                rewardListener()?.onAdClosed(pendingReward())
            }

            override fun onError(ad: Ad?, error: AdError?) {
                StringBuilder().append("FacebookInterPageADHelper load inter failed ---> ").append(error?.errorMessage)
                // Each failure raises the count that reloadAd compares against AdManager.maxReloadCount().
                setReloadCount(reloadCount() + 1)
                reloadAd(activity)
                // An error also reports a close with the pending reward, so a caller waiting on
                // onAdClosed gets a reply even when no ad could be shown.
                rewardListener()?.onAdClosed(pendingReward())
            }

            override fun onAdLoaded(ad: Ad?) {
                // A successful load resets the failure count and cancels any pending delayed
                // retry.
                setReloadCount(0)
                reloadJob?.cancel()
                reloadJob = null
                setAdLoaded(true)
            }

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}

        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun reloadAd(activity: Activity) {
        // While failures stay below AdManager.maxReloadCount(), the load is retried at once. Otherwise any pending
        // job is cancelled and one is started that waits AdManager.reloadDelay(), resets the count to 0 and tries
        // again.
        if (reloadCount() < AdManager.maxReloadCount()) {
            interstitialAd?.loadAd(
                interstitialAd?.buildLoadAdConfig()
                    ?.withAdListener(adListener)
                    ?.build()
            )
        } else {
            reloadJob?.cancel()
            reloadJob = null
            // Suppose maxReloadCount() returns 3. The first two errors reload at once. The third
            // sets the count to 3 and lands here, and after the delay the count restarts at 0 and
            // loading resumes.
            reloadJob = GlobalScope.launch(Dispatchers.Main) {
                // 等待后重试
                delay(AdManager.reloadDelay())
                setReloadCount(0)
                reloadAd(activity)
            }
        }
    }
}
