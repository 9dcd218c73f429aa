/*
 * Renders the food at a lazy-list position, giving it the shared selection value and a fresh click
 * handler bound to the view model.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selnonex.pocketfood.ui.foodlist.viewmodel.FoodListViewModel
import kotlin.jvm.internal.Lambda

/*
 * This is the item content
 */
class LazyItemsContent(
  private val items: List<Int>,
  private val selectedState: MutableState<Int>,
  private val model: FoodListViewModel,
  private val context: Context,
) : Lambda<Unit>(4) {

  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // Reading selectedState.value here makes each item recompose when the selection changes.
    FoodItem(food = this.items[index], selected = selectedState.value, action = GamePlaceClickHandler(model, context))
  }
}
