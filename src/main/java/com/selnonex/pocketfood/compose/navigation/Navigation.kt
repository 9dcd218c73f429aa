package com.selnonex.pocketfood.compose.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/** The app's NavHost over navigation-compose's; NavHostKt.b is the same host under its short name. */
@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    builder: NavGraphBuilder.() -> Unit
) = androidx.navigation.compose.NavHost(navController, startDestination, modifier, builder = builder)

object NavHostKt {
    @Composable
    fun b(navController: NavHostController, startDestination: String, modifier: Modifier = Modifier, builder: NavGraphBuilder.() -> Unit) =
        NavHost(navController, startDestination, modifier, builder)
}
