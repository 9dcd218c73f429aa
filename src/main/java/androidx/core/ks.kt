package androidx.core

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel

/** The food list dialog as MainPage's "food_list" route calls it. */
object ks {
    @Composable
    fun b(viewModel: FoodListViewModel = hiltViewModel(), onBack: () -> Unit) = FoodListDialog(viewModel, onBack)
}

/** A food row whose [action] gets (food, code, value) as GamePlaceClickHandler takes them. */
@Composable
fun FoodItem(food: Int, selected: Int, action: (Int, Int, Int) -> Unit) =
    NormalItem(food, selected) { state, id, _ -> ToastOnClick(state, action, id)() }

/** A food level of a special food's recipe (GameBoardContent's grid). */
@Composable
fun RowScope.FoodImage(food: Int, selected: Boolean) = LevelBadge(food, selected)

// The call forms of the decompiled item lambdas: a composable run with the caller's composer.

@Suppress("UNCHECKED_CAST")
private fun compose(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, changed)

fun FoodListScreen(model: FoodListViewModel, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    compose(composer, changed) { NormalContent(model) }

fun FoodListToolbar(viewModel: FoodListViewModel, composer: Composer, changed: Int) =
    compose(composer, changed) { SpecialContent(viewModel) }

fun FoodListItem(priceTier: SpecialFood, index: Int, priceDelta: Set<*>, listTypes: List<*>, composer: Composer, changed: Int) =
    @Suppress("UNCHECKED_CAST")
    compose(composer, changed) { SpecialItem(priceTier, index, priceDelta as Set<Int>, listTypes as List<List<Int>>) }

fun FoodListPlaceholder(priceTier: SpecialFood, composer: Composer, changed: Int) =
    compose(composer, changed) { ItemBadge(priceTier) }
