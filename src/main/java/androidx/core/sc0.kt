package androidx.core

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog

/** Navigation graph routes: b a screen, d a dialog with zl's options. */
object sc0 {
    fun b(builder: NavGraphBuilder, route: String, content: @Composable (NavBackStackEntry) -> Unit) =
        builder.composable(route) { content(it) }

    /**
     * A dialog route. With the options' own onDismissRequest, a back press (if allowed) runs it
     * instead of popping; the routes' content fills the dialog window, so no outside tap reaches it.
     */
    fun d(builder: NavGraphBuilder, route: String, properties: zl = zl(), content: @Composable (NavBackStackEntry) -> Unit) {
        val onDismiss = properties.onDismissRequest
        val options = if (onDismiss == null) properties else zl(false, false, properties.usePlatformDefaultWidth)
        builder.dialog(route, dialogProperties = options.a()) {
            if (onDismiss != null) BackHandler(properties.dismissOnBackPress, onDismiss)
            content(it)
        }
    }
}
