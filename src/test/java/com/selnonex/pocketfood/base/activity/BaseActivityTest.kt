package com.selnonex.pocketfood.base.activity

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class PlainViewModel : ViewModel()

    class Host : BaseActivity() {
        var inited = false
        var dialogModel: PlainViewModel? = null

        override fun init() {
            inited = true
            setContent {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "home") {
                    composable("home") { LaunchedEffect(Unit) { nav.navigate("dialog") } }
                    dialog("dialog") { dialogModel = hiltViewModel() }
                }
            }
        }
    }

    @Test
    fun hiltGivesPlainViewModelsInDialogRoutesOfABaseActivity() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.inited)
        assertNotNull(host.dialogModel)
    }
}
