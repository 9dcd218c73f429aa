/*
 * Click handler for a food row that turns an action code into a view-model action, or for code 3
 * offers a rewarded ad to place the food.
 */
package androidx.core

import android.content.Context
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import kotlin.jvm.internal.Lambda

class GamePlaceClickHandler(
  model: FoodListViewModel, context: Context
) : Lambda<Unit>(3), (Int, Int, Int) -> Unit {
  private val model: FoodListViewModel
  private val context: Context
  override operator fun invoke(food: Int, action: Int, value: Int) {
    // Codes other than 1, 2 and 3 do nothing.
    when (action) {
      1 -> model.handleAction(FoodListAction.SetState(food, action))
      2 -> model.handleAction(FoodListAction.SetValue(food, value))
      3 -> {
        // The ad is offered only while the game has a free place; its callbacks are the
        // tick-disabling handler, a handler placing this food, and the tick re-enabler.
        if (GameStateChecks.hasFreePlace(GameViewModel.getFoods())) {
          AdHelper.showRewardedAd(context, disableTickOnAdShown, PlaceSelectionHandler(model, food), enableTick)
        } else {
          Toast2.show(context.getString(R.string.game_no_place))
        }
      }
    }
  }

  init {
    this.model = model
    this.context = context
  }
}
