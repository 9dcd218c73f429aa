package androidx.core

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/** e: the remembered navigation controller of a NavHost. */
object tc0 {
    @Composable
    fun e(): NavHostController = rememberNavController()
}

fun navigateTo(controller: NavController, route: String) = controller.navigate(route)
