/*
 * Stand-in for AppLovin MAX's banner view (com.applovin:applovin-sdk 12.x), whose ads can't be had here:
 * only the members this app calls. A load succeeds; the served banner is an empty view.
 */
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout

class MaxAdView(adUnitId: String, context: Context) : FrameLayout(context) {

    /**
     * Empty here; the SDK's loadAd fetches a banner and informs its listener.
     */
    fun loadAd() {}
}
