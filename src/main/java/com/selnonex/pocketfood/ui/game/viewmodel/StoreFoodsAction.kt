/*
 * Binds an MGameViewModel. Each call reads the model's foods at that moment, not when the action
 * was built, and saves them.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameStateChecks

internal class StoreFoodsAction(private val model: MGameViewModel) {
    /**
     * Calls GameStateChecks.saveFoods with model.currentFoods() in the caller's coroutine, unlike FoodListCollector's
     * separate launch.
     */
    suspend operator fun invoke() {
        GameStateChecks.saveFoods(model.currentFoods())
    }
}
