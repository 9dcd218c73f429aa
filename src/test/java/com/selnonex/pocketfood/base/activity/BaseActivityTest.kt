/*
 * Host's home route navigates at once to a dialog route, and the dialog's content stores the Hilt
 * view model it receives. The test passes as soon as that field is set.
 */
package com.selnonex.pocketfood.base.activity

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.selnonex.pocketfood.ActivityComposeRule
import com.selnonex.pocketfood.ui.setting.viewmodel.SettingViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Host : BaseActivity() {
        var dialogModel: SettingViewModel? = null

        override fun init() {
            setContent {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "home") {
                    // Navigates once, on the first composition of home, so the dialog opens
                    // without any user input.
                    composable("home") { LaunchedEffect(Unit) { nav.navigate("dialog") } }
                    dialog("dialog") { dialogModel = hiltViewModel() }
                }
            }
        }
    }

    /**
     * The rule registers Host with the package manager before launching it.
     */
    @get:Rule
    val rule = ActivityComposeRule(Host::class.java)

    /**
     * compose.waitUntil throws after 5 s if dialogModel stays null, so the wait is the whole
     * assertion.
     */
    @Test
    fun hiltGivesAScreensViewModelInADialogRouteOfABaseActivity() {
        // init() built the screen from onCreate; its dialog route got the settings view model from Hilt.
        rule.compose.waitUntil(5_000) { rule.compose.activity.dialogModel != null }
    }
}
