/*
 * Turns a row's button state into a callback call that carries the food id, an action code and, in
 * the diamond case, the gem price.
 */
package androidx.core

import com.selnonex.pocketfood.R
import kotlin.jvm.internal.Lambda

class FoodItemClick(
	private val index: Int,
	private val callback: (Int, Int, Int) -> Unit,
	private val id: Int
) : Lambda<Unit>(0), () -> Unit {
	override operator fun invoke() {
		// Indexes 0, 2 and 3 send action codes 1, 3 and 2. Index 1 only shows a tooltip.
		when (index) {
			0 -> callback(id, 1, 0)
			1 -> Toast2.show(AppContext.getString(R.string.reset_tooltip))
			2 -> callback(id, 3, 0)
			3 -> callback(id, 2, gemCost(id))
			else -> {}
		}
	}
}
