package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameStateChecks

internal class InitEmptyGameDataRefreshAction(private val model: MGameViewModel) {
    /**
     * Same body as ServerGameDataRefreshAction: GameStateChecks.saveFoods receives model.currentFoods directly.
     */
    suspend operator fun invoke() {
        GameStateChecks.saveFoods(model.currentFoods)
    }
}
