package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameStateChecks
import kotlinx.coroutines.CoroutineScope

class ChangeFoodListSizeCoroutine(
    private val size: Int,
    private val model: MGameViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Sizes that bring new food kinds add them before the unlock check; any other size only fails the check.
    override suspend fun invoke(scope: CoroutineScope) {
        // Only 3 to 6 and 9 to 15 are matched, so 7, 8, anything below 3 and anything above 15 all
        // take the failing branch.
        when (size) {
            3 -> {
                // Size 3 is the only case that adds two lists, 2 and 6, and both finish before the
                // check.
                model.addFoodListOn(scope, 2)
                model.addFoodListOn(scope, 6)
                // The check receives the size itself, not the list number just added.
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            4 -> {
                model.addFoodListOn(scope, 8)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            5 -> {
                model.addFoodListOn(scope, 9)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            6 -> {
                model.addFoodListOn(scope, 10)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            9 -> {
                model.addFoodListOn(scope, 3)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            10 -> {
                model.addFoodListOn(scope, 7)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            11 -> {
                model.addFoodListOn(scope, 11)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            12 -> {
                model.addFoodListOn(scope, 12)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            13 -> {
                model.addFoodListOn(scope, 13)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            14 -> {
                model.addFoodListOn(scope, 14)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            15 -> {
                model.addFoodListOn(scope, 15)
                model.checkUnlockLevelOn(size, isSuccess = true)
            }
            else -> {
                model.checkUnlockLevelOn(size, isSuccess = false)
            }
        }
        // Runs after every branch, so model.currentFoods() is handed on even when no list was added.
        GameStateChecks.saveFoods(model.currentFoods())
    }
}
