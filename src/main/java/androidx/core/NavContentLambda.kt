/*
 * Declares a singleton navigation content function that ignores its three arguments and does
 * nothing.
 */
package androidx.core

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

object NavContentLambda : Function3<NavBackStackEntry, Composer, Int, Unit> by {
        backStackEntry, composer, changed ->
}
