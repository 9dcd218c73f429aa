/*
 * Holds the food list, lifecycle state and colour filter that every item shares, so a list can
 * draw each entry by calling content with the item and its position.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.core.FoodContent
import androidx.lifecycle.Lifecycle
import com.selnonex.pocketfood.config.bean.Food

internal class FoodItemContent(
    private val foods: List<Food>,
    private val lifecycleState: State<Lifecycle.Event>,
    private val colorFilter: ColorFilter,
) {
    @Composable
    fun content(item: Food, index: Int) {
        FoodContent(
            item,
            foods.size,
            lifecycleState,
            colorFilter,
            remember(index) { ItemDragStartAction(index) },
            remember(index) { ItemDragEndAction(index) },
            remember(index) { ItemBoxClickAction(index) },
        )
    }
}
