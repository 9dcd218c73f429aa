/*
 * Keeps per-food purchase counts in AppSettings. Alongside them sit a Compose counter that changes
 * whenever a food is bought and a derived flag for an unlocked special food that is missing from
 * the board. grade reads the coin count from the shop map, which is keyed by the id as a string.
 * buy writes that map back with the count raised by one.
 */
package androidx.core

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/** Per food of the food list: how many were bought with coins (the shop data) and with ads. */
object FoodStore {
    /**
     * An id with no entry counts as 0, so the first buy stores 1.
     */
    fun grade(id: Int): Int = AppSettings.shopData()[id.toString()] ?: 0

    fun upgradeCount(id: Int): Int = AppSettings.foodAdCount(id)

    /** One more of food [id] bought with coins. */
    fun buy(id: Int) = AppSettings.setShopData(AppSettings.shopData().also { it[id.toString()] = grade(id) + 1 })
}

object GameEvents {
    private val updates = mutableStateOf(0)

    /** Changes with every food bought from the food list. */
    val foodUpdates: State<Int> get() = updates

    fun foodChanged() {
        updates.value++
    }

    /** A special food the level has unlocked is not on the board yet. */
    val hasNewSpecial: State<Boolean> = derivedStateOf {
        val owned = ownedFoodIds(GameViewModel.getSpecials())
        foodRequirements().withIndex().any { (id, levels) -> GameStateChecks.isSpecial(id) && levels.last() <= PlayerData.level.value && id !in owned }
    }
}
