/*
 * Supplies the toolbar content for a navigation destination. invoke renders FoodListToolbar with
 * the stored view model and ignores the back-stack entry.
 */
package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel
import kotlin.jvm.internal.Lambda

class FoodListNavEntryToolbar(
    private val model: FoodListViewModel
) : Lambda<Unit>(3),
    Function3<NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        p1: NavBackStackEntry,
        p2: Composer,
        p3: Int
    ) {
        // Fixed flags are passed here; p3 is not forwarded.
        FoodListToolbar(viewModel = model, composer = p2, changed = 8)
    }
}
