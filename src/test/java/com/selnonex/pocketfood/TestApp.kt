/*
 * Starts the local GameServer ahead of App's own startup, so every Robolectric test begins with a
 * server to talk to.
 */
package com.selnonex.pocketfood

import com.selnonex.pocketfood.app.App
import com.selnonex.pocketfood.server.GameServer

/**
 * The app as the start and the tests run it (robolectric.properties names it): the stand-in game
 * server (stubs/) is started first, which points ApiClient's setting at it.
 */
class TestApp : App() {
    override fun onCreate() {
        GameServer.start()
        super.onCreate()
    }
}
