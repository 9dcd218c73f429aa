/*
 * Starts AppLovin and Audience Network in preInit. init then records fresh consent and starts the
 * first rewarded and interstitial loads, at most once per process.
 */
package androidx.core

import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds

/**
 * Starts the ad networks and loads the app's ads; MainActivity calls it once consent is given.
 */
object SdkInitializer {

    /**
     * This flag is never reset, so every init call after the first only does the consent step.
     */
    private var loaded = false

    fun preInit(activity: Activity) {
        AppLovinSdk.initializeSdk(activity)
        AudienceNetworkAds.initialize(activity)
    }

    /**
     * consentStored is false when the user has just agreed; that consent is stored here. The ads are
     * loaded on the first call only; they reload themselves after that.
     */
    fun init(activity: Activity, consentStored: Boolean) {
        if (!consentStored) UserSession.setConsentGiven()
        if (loaded) return
        loaded = true
        AdManager.rewarded.initAdLoader(activity)
        AdManager.interstitial.loadAd(activity)
    }
}
