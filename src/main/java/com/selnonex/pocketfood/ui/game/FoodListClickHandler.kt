/*
 * Forwards a click to the callback with "food_list" once the player level reaches 6; below that it
 * only shows a toast formatted with 6.
 */
package com.selnonex.pocketfood.ui.game

import androidx.core.PlayerData
import androidx.core.AppContext
import androidx.core.Toast2
import com.selnonex.pocketfood.R

class FoodListClickHandler(private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        if (PlayerData.level.value >= 6) {
            callback("food_list")
        } else {
            Toast2.show(AppContext.getString(R.string.food_lock, 6))
        }
    }
}
