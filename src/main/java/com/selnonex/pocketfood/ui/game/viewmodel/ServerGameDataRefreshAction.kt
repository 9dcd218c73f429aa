package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.gs

internal class ServerGameDataRefreshAction(private val model: MGameViewModel) {
    /**
     * Calls gs.k with model.currentFoods in the caller's coroutine, unlike FoodListCollector's
     * separate launch.
     */
    suspend operator fun invoke() {
        gs.k(model.currentFoods)
    }
}
