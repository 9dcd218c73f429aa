/*
 * Handles one size value as a suspend function object: it takes the caller's coroutine scope,
 * calls model.addEmptySlot with fixed numbers chosen by size, runs model.checkUnlockLevel, then
 * passes model.currentFoods() to GameStateChecks.saveFoods. Size and model are fixed at
 * construction, so each instance serves one size.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.core.GameStateChecks
import kotlinx.coroutines.CoroutineScope

class ChangeFoodListSizeCoroutine(
    private val size: Int,
    private val model: MGameViewModel,
) : suspend (CoroutineScope) -> Unit {
    // Sizes that bring new food kinds add them before the unlock check; any other size only fails the check.
    override suspend fun invoke(scope: CoroutineScope) {
        when (size) {
            // Size 3 is the only branch that calls addEmptySlot twice, with 2 then 6.
            3 -> {
                model.addEmptySlot(scope, 2)
                model.addEmptySlot(scope, 6)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            4 -> {
                model.addEmptySlot(scope, 8)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            5 -> {
                model.addEmptySlot(scope, 9)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            6 -> {
                model.addEmptySlot(scope, 10)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            // From here the passed number no longer follows size in order: 9 passes 3 and 10
            // passes 7, while 11 to 15 pass their own size.
            9 -> {
                model.addEmptySlot(scope, 3)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            10 -> {
                model.addEmptySlot(scope, 7)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            11 -> {
                model.addEmptySlot(scope, 11)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            12 -> {
                model.addEmptySlot(scope, 12)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            13 -> {
                model.addEmptySlot(scope, 13)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            14 -> {
                model.addEmptySlot(scope, 14)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            15 -> {
                model.addEmptySlot(scope, 15)
                model.checkUnlockLevel(size, isSpecial = true)
            }
            else -> {
                // Only this branch passes isSpecial = false; it takes sizes 7 and 8 and any size
                // below 3 or above 15.
                model.checkUnlockLevel(size, isSpecial = false)
            }
        }
        // Runs after every branch, so model.currentFoods() is handed on even when no list was added.
        GameStateChecks.saveFoods(model.currentFoods())
    }
}
