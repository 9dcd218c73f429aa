package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.gs

internal class InitEmptyGameDataRefreshAction(private val model: MGameViewModel) {
    /**
     * Same body as ServerGameDataRefreshAction: gs.k receives model.currentFoods directly.
     */
    suspend operator fun invoke() {
        gs.k(model.currentFoods)
    }
}
