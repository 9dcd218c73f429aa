/*
 * Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), whose ads can't be had
 * here: the ad and error types, the interstitial's listener and the SDK's start, with only the members this
 * app calls.
 */
package com.facebook.ads

import android.content.Context

/**
 * Empty here, while the SDK's Ad declares members such as destroy and getPlacementId.
 */
interface Ad

class AdError(val errorCode: Int, val errorMessage: String)

interface InterstitialAdListener {
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
    fun onError(ad: Ad?, error: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

object AudienceNetworkAds {

    /** The stand-in ads need no start. */
    @JvmStatic
    fun initialize(context: Context) {}
}
