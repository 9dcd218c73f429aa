/*
 * Turns a slot id and the board's slot count into pixel offsets and dp sizes, scaling layout units
 * by the screen width. Every function starts from the slot count: it picks the columns, rows and
 * cell size, and the offsets centre the shown columns around zero.
 */
package androidx.core

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Where the board's cells lie. Slot ids run 0..15 on a 4x4 grid (column id % 4, row id / 4); the
 * board shows as many columns and rows as its slot count has reached (4 slots: 2x2, up to 9: 3x3,
 * more: 4 columns), centred on the 360-unit wide layout. Offsets are from a cell placed top-centre
 * (GamePage's board box), the frame TutorialUi's fingers are placed in.
 */
object FoodPositions {

    private fun columns(count: Int) = when {
        count <= 4 -> 2
        count <= 9 -> 3
        else -> 4
    }

    /**
     * Rows lag behind columns. 5 or 6 slots give 3 columns but only 2 rows, a height of 180. 7 to
     * 9 slots give 3x3.
     */
    private fun rows(count: Int) = when {
        count <= 6 -> 2
        count <= 12 -> 3
        else -> 4
    }

    private fun cellUnits(count: Int) = when (columns(count)) {
        2 -> 100
        3 -> 90
        else -> 80
    }

    private fun pxPerUnit() = AppContext.context.resources.displayMetrics.widthPixels / 360f

    /** A cell's width. */
    fun cellWidth(count: Int): Dp = cellUnits(count).dp

    /** A slot's top-left corner on the board, in pixels, from the top-centre cell's. */
    fun foodOffset(id: Int, count: Int): IntOffset {
        val cell = cellUnits(count)
        // With 9 slots there are 3 columns of cell 90. Id 5 gives column 1 - 1 = 0 and row 1. On a
        // 1080-pixel-wide screen (3 px per unit) its offset is (0, 270).
        val column = id % 4 - (columns(count) - 1) / 2f
        val px = pxPerUnit()
        return IntOffset((column * cell * px).toInt(), (id / 4 * cell * px).toInt())
    }

    /** The board's height. */
    fun height(count: Int): Dp = (rows(count) * cellUnits(count)).dp

    /**
     * The space under the board. Its box lies at 0.7 between the top and the bar (122 above the
     * bottom), TutorialUi's finger box (119 high) at 0.7 between the top and 145 above the bottom:
     * with 2 rows (200) and -60 their tops meet, so the fingers point into the first row. Each
     * further row adds 20, lifting the board clear of the bin.
     */
    fun bottomMargin(count: Int): Dp = (rows(count) * 20 - 100).dp
}
