/*
 * Stand-in for the GameAnalytics Android SDK (com.gameanalytics.sdk), which Maven Central does not serve and
 * whose service can't be had here: only the members this app calls. It keeps what it is given.
 */
package com.gameanalytics.sdk

import android.app.Activity

object GameAnalytics {

    /** The game and secret keys of the last start. */
    var gameKey: String? = null
        private set
    var secretKey: String? = null
        private set

    /** The design events sent, oldest first. */
    val designEvents = mutableListOf<String>()

    @JvmStatic
    fun initialize(activity: Activity, gameKey: String, secretKey: String) {
        this.gameKey = gameKey
        this.secretKey = secretKey
    }

    /**
     * The event is only kept here, while the SDK queues it and sends it to its service.
     */
    @JvmStatic
    fun addDesignEvent(eventId: String) {
        designEvents.add(eventId)
    }
}
