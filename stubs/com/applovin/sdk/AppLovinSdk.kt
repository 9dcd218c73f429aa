/*
 * Stand-in for the AppLovin SDK's start (com.applovin:applovin-sdk 12.x): only the member this app calls.
 * The stand-in ads need no start.
 */
package com.applovin.sdk

import android.content.Context

object AppLovinSdk {

    /**
     * Empty, unlike the SDK, which starts itself up in this call.
     */
    @JvmStatic
    fun initializeSdk(context: Context) {}
}
