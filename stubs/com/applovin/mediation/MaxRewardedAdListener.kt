/*
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk 12.x), whose ads can't be had here: the ad, error and
 * reward types and the rewarded ad's listener, with only the members this app calls.
 */
package com.applovin.mediation

/**
 * Empty here; the SDK's MaxAd has getters such as getAdUnitId and getRevenue.
 */
interface MaxAd

interface MaxError

interface MaxReward

interface MaxRewardedAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
    fun onRewardedVideoStarted(ad: MaxAd)
    fun onRewardedVideoCompleted(ad: MaxAd)
}
