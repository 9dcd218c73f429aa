package androidx.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The ad helpers the screens call: show(..) shows the rewarded ad, showToast(..) the interstitial.
 */
object ShowToastHelper {

    /**
     * onShow(true) as the rewarded ad starts; when it closes, onReward then onClose, once. With no ad
     * loaded: onShow(false), then onClose.
     */
    fun show(context: Context, onShow: (Boolean) -> Unit, onReward: (String) -> Unit, onClose: () -> Unit) {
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
    fun showToast(context: Context) {
        val ad = AdManager.interstitial
        if (ad.isAdReady()) {
            InterstitialAds.pageToShowInterAdCount = 0
            ad.showAd(context.activity())
        }
    }

    private tailrec fun Context.activity(): Activity? =
        if (this is Activity) this else (this as? ContextWrapper)?.baseContext?.activity()
}

/** The interstitial. */
fun showPlain(context: Context) = ShowToastHelper.showToast(context)

/** The rewarded ad; listener gets the reward. */
fun Context.show(listener: (String) -> Unit) = ShowToastHelper.show(this, {}, listener, {})

fun c(context: Context, onShow: (Boolean) -> Unit, onReward: (String) -> Unit, onClose: () -> Unit) =
    ShowToastHelper.show(context, onShow, onReward, onClose)

object o {
    fun c(context: Context, onShow: (Boolean) -> Unit, onReward: (String) -> Unit, onClose: () -> Unit) =
        ShowToastHelper.show(context, onShow, onReward, onClose)
}

fun showRewardVideo(context: Context, onResult: (String) -> Unit) = ShowToastHelper.show(context, {}, onResult, {})

/** A task's reward is claimed after a rewarded ad. */
fun beforeClaim(context: Context, onResult: () -> Unit) = ShowToastHelper.show(context, {}, { onResult() }, {})

/** Pages (reward popups) seen since the last interstitial. */
object InterstitialAds {

    var pageToShowInterAdCount = 0

    fun incrementPageToShowInterAdCount() {
        pageToShowInterAdCount++
    }
}
