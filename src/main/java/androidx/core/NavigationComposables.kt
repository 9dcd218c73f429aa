/*
 * Wraps the empty NavContentLambda as a non-tracked composable lambda instance, typed as content
 * that takes a back stack entry.
 */
package androidx.core

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

object NavigationComposables {
    val composableLambda: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1289625673, false, NavContentLambda) as Function3<NavBackStackEntry, Composer, Int, Unit>
}
