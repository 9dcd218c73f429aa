/*
 * Derives each food's income and prices from formulas, and implements special foods, which are
 * made from three regular foods and raise income by a percentage. SpecialFoods.make finds the
 * ingredients on the board, empties their cells and puts the special food in the first one. It
 * then records the food through FoodPlacement and saves the board. The last two objects size a
 * food picture and place it within its cell.
 */
package androidx.core

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Constraints
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.config.bean.Food
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The foods' values. No table of them exists, so each is one formula.

/** Coins per second that one food of a level earns; special foods earn through their bonus. */
fun incomePerSecond(level: Int): Double = if (GameStateChecks.isSpecial(level)) 0.0 else 1.5.pow(level - 1)

/** The coin price of a food of the food list, rising with each one bought (grade). */
fun upgradeCost(grade: Int, id: Int): Double = incomePerSecond(id) * 100 * 1.1.pow(grade)

/** The diamond price of one of the newest foods. */
fun gemCost(id: Int): Int = 5 + id / 3

/** The level each special food (1001..1008) unlocks at. */
private val specialLevels = listOf(10, 15, 20, 25, 30, 35, 40, 50)

/** The income bonus a special food gives while on the board: 5% for 1001 up to 40% for 1008. */
fun foodBonus(id: Int): Float = (id - 1000) * 0.05f

/**
 * For id 1003 the string resource is formatted with 3.
 */
fun foodName(id: Int): String = AppContext.getString(R.string.special_food_name, id - 1000)

/** For each special id, the food levels it is made of: the three levels up to its unlock level. */
fun foodRequirements(): List<List<Int>> = List(1009) { id ->
    if (GameStateChecks.isSpecial(id)) specialLevels[id - 1001].let { listOf(it - 2, it - 1, it) } else emptyList()
}

/**
 * Repeated ids collapse into one entry.
 */
fun ownedFoodIds(entries: List<SpecialItem>): Set<Int> = entries.map { it.id }.toSet()

/** A food's picture. */
fun foodImageRes(context: Context, type: Int): Int = if (GameStateChecks.isSpecial(type)) R.drawable.food_special else R.drawable.food_level

/** Special foods: their making. */
object SpecialFoods {

    /** Makes the special food from one food of each required level on the board, if all are there. */
    fun make(list: SnapshotStateList<Food>, scope: CoroutineScope, special: SpecialItem) {
        // For special 1002, whose unlock level is 15, this finds the first foods of levels 13, 14
        // and 15 that are not in a box.
        val used = foodRequirements()[special.id].map { level -> list.indexOfFirst { it.type == level && !GameStateChecks.isInBox(it) } }
        // Nothing changes if the id has no recipe, if any level is missing, or if two levels
        // matched the same cell.
        if (used.isEmpty() || used.any { it == -1 } || used.toSet().size != used.size) return
        // Each used cell is emptied to type -1, and its merge flag is cleared.
        used.forEach { list[it] = list[it].copy(type = -1, isMerge = false) }
        // The cell of the lowest required level receives the special food.
        list[used.first()] = list[used.first()].copy(type = special.id)
        FoodPlacement.onPlaced(list[used.first()], scope)
        // The save is launched, so make returns before the save finishes, and toList gives it a
        // plain list rather than the state list.
        scope.launch { GameStateChecks.saveFoods(list.toList()) }
    }
}

/** A food placed on the board: a special one joins the game's special foods. */
object FoodPlacement {
    fun onPlaced(food: Food, scope: CoroutineScope) {
        if (!GameStateChecks.isSpecial(food.type)) return
        scope.launch {
            // The specials are read inside the coroutine, so the check and the dispatch both see
            // the list as it is at that moment.
            val entries = GameViewModel.getSpecials()
            // A special food that is already owned is not added again.
            if (entries.none { it.id == food.type }) GameViewModel.dispatch(GameAction.UpdateSpecial(entries + SpecialItem(food.type)))
        }
    }
}

/** The highest level the board makes by itself for a highest level reached. */
object BoardLevels {
    /**
     * Below 6 only level 1 spawns. At 6 the result is 2, and at 10 it is 6.
     */
    fun maxSpawnLevel(highest: Int): Int = if (highest < 6) 1 else highest - 4
}

/** Drawing a food picture to the cell's width, at the cell's bottom. */
object FoodPicture {

    /** Constraints of the cell's width and the picture's height at that width. */
    fun cellConstraints(painter: Painter, constraints: Constraints): Constraints {
        val size = painter.intrinsicSize
        // If the width is unbounded or the picture has no positive size, the constraints pass
        // through unchanged.
        if (!constraints.hasBoundedWidth || size.width <= 0f || size.height <= 0f) return constraints
        val width = constraints.maxWidth
        // The height keeps the picture's aspect ratio, so a 100×50 picture in a 300 px wide cell
        // gets a height of 150.
        val height = (width * size.height / size.width).toInt()
        // Both width and height become fixed, and the height is clamped into the incoming range.
        return Constraints.fixed(width, height.coerceIn(constraints.minHeight, constraints.maxHeight))
    }

    /** Calls [block] with the picture's size fitted into the canvas, moved to its bottom centre. */
    fun drawAtBottom(scope: DrawScope, painter: Painter, block: (Size) -> Unit) {
        val intrinsic = painter.intrinsicSize
        val canvas = scope.size
        val scale = if (intrinsic.width > 0f && intrinsic.height > 0f)
            // This is a fit scale: a 200×100 picture on a 100×100 canvas scales by 0.5 to 100×50.
            minOf(canvas.width / intrinsic.width, canvas.height / intrinsic.height) else 1f
        // A picture with no positive size is drawn at the full canvas size.
        val drawSize = if (scale == 1f && (intrinsic.width <= 0f || intrinsic.height <= 0f)) canvas
        else Size(intrinsic.width * scale, intrinsic.height * scale)
        // The picture is centred horizontally and pushed down by the leftover height, so the
        // 100×50 example is offset by (0, 50).
        scope.translate((canvas.width - drawSize.width) / 2, canvas.height - drawSize.height) { block(drawSize) }
    }
}
