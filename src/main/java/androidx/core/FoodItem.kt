/*
 * Adapts food rows and list screens to two calling styles. FoodItem turns a row's button state
 * into a FoodItemClick call that gives the action (food, code, value). The other functions run a
 * list composable directly with a composer and change flags supplied by the caller.
 */
package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel

/** A food row whose [action] gets (food, code, value) as GamePlaceClickHandler takes them. */
@Composable
fun FoodItem(food: Int, selected: Int, action: (Int, Int, Int) -> Unit) =
    NormalItem(food, selected) { state, id, _ -> FoodItemClick(state, action, id)() }

// Forms the food list's lambda classes call: each runs a composable with the caller's composer and change flags.

@Suppress("UNCHECKED_CAST")
private fun compose(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, changed)

fun FoodListScreen(model: FoodListViewModel, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    compose(composer, changed) { NormalContent(model) }

fun FoodListToolbar(viewModel: FoodListViewModel, composer: Composer, changed: Int) =
    compose(composer, changed) { SpecialContent(viewModel) }

/**
 * The set and list arrive untyped and are cast unchecked to what SpecialItem takes, so callers
 * must pass a set of Int ids and a list of per-food level lists.
 */
fun FoodListItem(priceTier: SpecialFood, index: Int, priceDelta: Set<*>, listTypes: List<*>, composer: Composer, changed: Int) =
    @Suppress("UNCHECKED_CAST")
    compose(composer, changed) { SpecialItem(priceTier, index, priceDelta as Set<Int>, listTypes as List<List<Int>>) }

fun FoodListPlaceholder(priceTier: SpecialFood, composer: Composer, changed: Int) =
    compose(composer, changed) { LockedSpecialItem(priceTier) }
