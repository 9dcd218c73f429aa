/*
 * Applies the board's rules to a SnapshotStateList of Food rows. It replaces whole elements with
 * copies, so observers of the list see each change. dropFood hit-tests a dropped food against the
 * cells that FoodPositions lays out, then moves, merges or bins it. placeFood fills the first free
 * slot and saves the board through LitePal, where saveFoods rewrites the stored rows from scratch.
 */
package androidx.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.config.bean.Food
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.litepal.LitePal

/**
 * The board's rules. A slot holds a food level (type), -1 when empty; an ice box (boxStatus 1 or 2)
 * is opened by taps; special foods (ids above 1000) carry no level.
 */
object GameStateChecks {

    /** The highest food level. */
    const val MAX_LEVEL = 168

    /** Whether the food is still in an ice box. */
    fun isInBox(food: Food): Boolean = food.boxStatus != 0

    /** Whether the type is a special food. */
    fun isSpecial(type: Int): Boolean = type > 1000

    /** Whether a food can be placed: an empty slot that is no box. */
    fun hasFreePlace(foods: List<Food>): Boolean = foods.any { it.type == -1 && !isInBox(it) }

    /** A level-up panel's status (LevelUpState.level): a level reached. */
    fun isFinished(status: Int): Boolean = status > 0 && !isSpecial(status)

    /** A level-up panel's status (LevelUpState.level): a special food made. */
    fun isSpecialMerge(status: Int): Boolean = isSpecial(status)

    /** A tap on an ice box: each tap takes one layer off. */
    fun tapBox(list: SnapshotStateList<Food>, index: Int, scope: CoroutineScope) {
        val food = list.getOrNull(index) ?: return
        // Status 2 needs two taps: 2 becomes 1, then 0. At 0 the food counts as out of the box.
        if (isInBox(food)) list[index] = food.copy(boxStatus = food.boxStatus - 1)
    }

    /**
     * A food dropped with its top-left corner at [offset] (board pixels) and its centre at
     * [position] (screen pixels): onto a food of the same level they merge into the next level
     * (onMerge gets the level and whether it is a new highest level), onto an empty slot it moves,
     * onto the recycle bin at [recycle] it is removed, and anywhere else it goes back. Returns the
     * removed food's type, or null.
     */
    fun dropFood(
        list: SnapshotStateList<Food>,
        index: Int,
        offset: Offset,
        position: Offset,
        recycle: Offset,
        translationX: MutableState<Float>,
        translationY: MutableState<Float>,
        scope: CoroutineScope,
        onMerge: (Int, Boolean) -> Unit,
    ): Int? {
        // Clearing the drag translation first makes the food snap back on every path, including
        // the early returns below.
        translationX.value = 0f
        translationY.value = 0f
        val source = list.getOrNull(index) ?: return null
        if (source.type == -1 || isInBox(source)) return null
        val count = list.size
        val px = AppContext.context.resources.displayMetrics.widthPixels / 360f
        // cellWidth's value is in layout units, so multiplying by px gives pixels in the same
        // frame as foodOffset.
        val cell = FoodPositions.cellWidth(count).value * px
        val centre = Offset(offset.x + cell / 2, offset.y + cell / 2)
        // The half-open bounds put a centre that lies on a shared edge into exactly one cell.
        val target = list.indexOfFirst {
            val corner = FoodPositions.foodOffset(it.uniqueId, count)
            centre.x >= corner.x && centre.x < corner.x + cell && centre.y >= corner.y && centre.y < corner.y + cell
        }
        if (target == -1) {
            // The bin is 60 units wide; its reported position is its top-left corner.
            val bin = Offset(recycle.x + 30 * px, recycle.y + 30 * px)
            // A zero recycle position means none was reported, so nothing is binned. With 3 px per
            // unit, a bin reported at (900, 1500) has its centre at (990, 1590) and catches drops
            // within 135 pixels.
            if (recycle != Offset.Zero && (position - bin).getDistance() < 45 * px) {
                list[index] = source.copy(type = -1, isMerge = false)
                return source.type
            }
            return null
        }
        if (target == index) return null
        val other = list[target]
        if (isInBox(other)) return null
        if (other.type == -1) {
            list[target] = other.copy(type = source.type, isMerge = false)
            list[index] = source.copy(type = -1, isMerge = false)
        } else if (other.type == source.type && !isSpecial(source.type) && source.type < MAX_LEVEL) {
            val level = source.type + 1
            list[target] = other.copy(type = level, isMerge = true)
            list[index] = source.copy(type = -1, isMerge = false)
            onMerge(level, level > AppSettings.level())
        }
        return null
    }

    /**
     * Puts a food of [level] (a random one between [levelReward] and [levelState] when [isRandom])
     * into the first empty slot. Foods that come by themselves (useType 4) arrive in an ice box.
     * With no empty slot nothing happens; [showToast] then says so.
     */
    fun placeFood(
        list: SnapshotStateList<Food>,
        scope: CoroutineScope,
        level: Int,
        isRandom: Boolean,
        useType: Int,
        levelReward: MutableState<Int>,
        levelState: MutableState<Int>,
        showToast: Boolean,
    ) {
        val slot = list.indexOfFirst { it.type == -1 && !isInBox(it) }
        if (slot == -1) {
            if (showToast) Toast2.show(AppContext.getString(R.string.game_no_place))
            return
        }
        // nextInt excludes its upper bound, so the + 1 includes levelState, and maxOf keeps the
        // range non-empty. Reward 3 and state 7 give 3..7; reward 5 and state 2 always give 5.
        val type = if (isRandom) Random.nextInt(levelReward.value, maxOf(levelReward.value, levelState.value) + 1) else level
        list[slot] = list[slot].copy(type = type, isMerge = false, boxStatus = if (useType == 4) 1 else 0)
        FoodPlacement.onPlaced(list[slot], scope)
        // The save runs on the scope with a copy of the list, so later changes to the live list do
        // not alter the rows being written.
        scope.launch { saveFoods(list.toList()) }
    }

    /** Stores the board as it is now. */
    suspend fun saveFoods(foods: List<Food>) {
        val rows = foods.toList()
        // Clearing the table first leaves exactly this board's rows stored.
        LitePal.deleteAll(Food::class.java)
        rows.forEach { it.save() }
    }
}
