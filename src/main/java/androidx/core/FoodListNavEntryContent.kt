/*
 * Supplies the composable content for a navigation destination. invoke hands the stored view model
 * to FoodListScreen and ignores both the back-stack entry and the incoming change flags in p3.
 */
package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel
import kotlin.jvm.internal.Lambda

class FoodListNavEntryContent(
    private val model: FoodListViewModel
) : Lambda<Unit>(3),
    Function3<NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        p1: NavBackStackEntry,
        p2: Composer,
        p3: Int
    ) {
        // The modifier is left to its default value
        FoodListScreen(model = model, modifier = null, composer = p2, changed = 8, defaults = 2)
    }
}
