/*
 * Reward callback that ignores its string, re-enables ticking, then sends a Place action for the
 * stored index.
 */
package androidx.core

import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel
import kotlin.jvm.internal.Lambda

class PlaceSelectionHandler(
  private val model: FoodListViewModel, private val index: Int
) : Lambda<Unit>(1), (String) -> Unit {
  override fun invoke(input: String) = PlayerData.setTickEnabled(true)
    .also { model.handleAction(FoodListAction.Place(index)) }
}
