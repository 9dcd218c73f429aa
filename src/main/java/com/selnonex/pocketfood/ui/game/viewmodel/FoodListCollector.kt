/*
 * Takes a loaded food list and either sets up empty game data or copies the foods into the model,
 * saves them and updates gameState's first value to false.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameStateChecks
import androidx.core.updateState
import androidx.lifecycle.viewModelScope
import com.selnonex.pocketfood.config.bean.Food
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class FoodListCollector(private val model: MGameViewModel) : FlowCollector<List<Food>> {
    override suspend fun emit(foods: List<Food>) {
        // An empty result only calls initEmptyGameData, leaving foodList and gameState untouched
        // here.
        if (foods.isEmpty()) {
            model.initEmptyGameData()
        } else {
            // Clearing before addAll replaces the list rather than appending, so repeated emits
            // never duplicate foods.
            model.foodList.clear()
            model.foodList.addAll(foods)
            model.viewModelScope.launch(context = Dispatchers.Main) {
                GameStateChecks.saveFoods(model.currentFoods())
            }
            // GameStateChecks.saveFoods runs in its own coroutine, so this one-second wait does not wait for it.
            delay(1000)
            model.gameState.updateState { copy(false) }
        }
    }
}
