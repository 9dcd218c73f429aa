/*
 * Has every subclass build its screen in init(), which runs only after super.onCreate, so the Hilt
 * injection done there has already set the screen's fields when init() reads them.
 */
package com.selnonex.pocketfood.base.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import dagger.hilt.android.AndroidEntryPoint

/** The app's activities: Hilt gives their screens' view models; init() builds the screen. */
@AndroidEntryPoint(ComponentActivity::class)
abstract class BaseActivity : Hilt_BaseActivity() {

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }
}
