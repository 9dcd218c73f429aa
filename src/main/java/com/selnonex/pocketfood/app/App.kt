/*
 * The Hilt application class: on creation it stores itself for getInstance, starts LitePal, and
 * counts started minus stopped activities to answer isForeground.
 */
package com.selnonex.pocketfood.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import dagger.hilt.android.HiltAndroidApp
import org.litepal.LitePal

@HiltAndroidApp(Application::class)
open class App : Hilt_App() {

    /**
     * Goes up on each start and down on each stop, so while one activity replaces another it can
     * briefly read 2 before settling back to 1.
     */
    private var startedActivities = 0

    /** Whether one of the app's activities is on screen. */
    val isForeground: Boolean get() = startedActivities > 0

    override fun onCreate() {
        super.onCreate()
        // getInstance reads this lateinit field, so calling it before onCreate has run throws
        // UninitializedPropertyAccessException.
        app = this
        LitePal.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun getInstance(): App = app
    }
}
