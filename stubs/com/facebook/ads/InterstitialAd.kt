/*
 * Stand-in for Facebook Audience Network's interstitial (com.facebook.android:audience-network-sdk), whose
 * ads can't be had here: only the members this app calls. It answers as a network serving an ad would,
 * later on the main thread: a load succeeds; a shown ad reports its display, its impression and then its
 * dismissal.
 */
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The context and placement id go unused here.
 */
class InterstitialAd(context: Context, placementId: String) : Ad {

    private val main = Handler(Looper.getMainLooper())
    private var listener: InterstitialAdListener? = null
    private var loaded = false

    fun buildLoadAdConfig() = InterstitialAdLoadConfigBuilder()

    fun loadAd(config: InterstitialLoadAdConfig?) {
        listener = config?.listener
        main.post {
            loaded = true
            listener?.onAdLoaded(this)
        }
    }

    fun isAdLoaded() = loaded

    fun show(): Boolean {
        if (!loaded) return false
        loaded = false
        // Dismissal comes at once, while a real interstitial waits for the user to close it.
        main.post {
            listener?.apply {
                onInterstitialDisplayed(this@InterstitialAd)
                onLoggingImpression(this@InterstitialAd)
                onInterstitialDismissed(this@InterstitialAd)
            }
        }
        return true
    }

    class InterstitialAdLoadConfigBuilder {
        private var listener: InterstitialAdListener? = null

        fun withAdListener(listener: InterstitialAdListener?) = apply { this.listener = listener }

        fun build() = InterstitialLoadAdConfig(listener)
    }

    class InterstitialLoadAdConfig(val listener: InterstitialAdListener?)
}
