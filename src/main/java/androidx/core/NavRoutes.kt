/*
 * Registers dialog destinations on a navigation graph and can route dismissal through a caller's
 * handler instead of the default pop.
 */
package androidx.core

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog

/** Navigation routes: dialogRoute, a dialog with DialogOptions. */
object NavRoutes {
    /**
     * A dialog route. With the options' own onDismissRequest, a back press (if allowed) runs it
     * instead of popping; the routes' content fills the dialog window, so no outside tap reaches it.
     */
    fun dialogRoute(builder: NavGraphBuilder, route: String, properties: DialogOptions = DialogOptions(), content: @Composable (NavBackStackEntry) -> Unit) {
        val onDismiss = properties.onDismissRequest
        // With a handler present, the options are rebuilt with their first two settings false and
        // only usePlatformDefaultWidth kept; without one, the caller's options pass through
        // unchanged.
        val options = if (onDismiss == null) properties else DialogOptions(false, false, properties.usePlatformDefaultWidth)
        builder.dialog(route, dialogProperties = options.toDialogProperties()) {
            // dismissOnBackPress is read from the caller's original options, not from the rebuilt
            // ones.
            if (onDismiss != null) BackHandler(properties.dismissOnBackPress, onDismiss)
            content(it)
        }
    }
}
