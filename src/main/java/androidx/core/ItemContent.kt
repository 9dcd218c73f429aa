/*
 * Renders one row of an indexed lazy list. It reads the row's element from items by index and
 * shows it as a FoodListItem when the shared tierIndex state reaches the element's level, or as a
 * FoodListPlaceholder otherwise. Change flags are computed first so that unchanged rows can be
 * skipped.
 */
package androidx.core

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

class ItemContent : Lambda<Unit>,
    Function4<LazyItemScope, Int, Composer, Int, Unit> {

    private val items: List<*>
    /**
     * This state is read during composition, so a change to its value recomposes the rows and can
     * switch each one between item and placeholder.
     */
    private val tierIndex: MutableState<Int>
    private val set: Set<*>
    private val list: List<*>

    constructor(
        items: List<*>,
        tierIndex: MutableState<Int>,
        set: Set<*>,
        list: List<*>
    ) : super(4) {
        this.items = items
        this.tierIndex = tierIndex
        this.set = set
        this.list = list
    }

    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        // Compose change flags: bits 1-3 track the item scope, bits 4-6 the index
        var changed = p4
        if ((changed and 0xE) == 0) {
            // The scope slot is filled only when the caller left it empty: 4 means changed and 2
            // means unchanged.
            changed = changed or (if (p3.changed(p1)) 4 else 2)
        }
        if ((changed and 0x70) == 0) {
            changed = changed or (if (p3.changed(p2)) 32 else 16)
        }
        // A skip needs the masked flags to equal 146, so the first three slots must each report
        // unchanged (2, 16, 128) and the lowest bit must be clear. With p4 = 0 and nothing
        // changed, changed is 18, so the body runs.
        if ((changed and 731) == 146 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
                )
            }
            // items must hold SpecialFood values and p2 must be in range. Otherwise the cast or the
            // lookup throws.
            val item = items[p2] as SpecialFood
            // Only the scope and index slots are kept, which drops the lowest bit and every bit
            // above bit 6.
            var newChanged = (changed and 112) or (changed and 14)
            if ((changed and 112) == 0) {
                newChanged = newChanged or (if (p3.changed(p2)) 32 else 16)
            }
            if ((newChanged and 896) == 0) {
                // The item gets its own slot in bits 7-9: 256 if it changed, 128 if not.
                newChanged = newChanged or (if (p3.changed(item)) 256 else 128)
            }
            val index = p2
            if ((newChanged and 5841) == 1168 && p3.skipping) {
                p3.skipToGroupEnd()
            } else if (tierIndex.value >= item.level) {
                // Each branch has its own group key, so when a row switches branch Compose
                // replaces the group's content instead of reusing it.
                p3.startReplaceableGroup(-714312012)
                // The flags move the item slot down into the first slot (128 shr 6 and 14 = 2) and
                // keep the index slot where it is.
                FoodListItem(
                    priceTier = item,
                    index = index,
                    priceDelta = set,
                    listTypes = list,
                    composer = p3,
                    changed = ((newChanged shr 6) and 14) or 4608 or (newChanged and 112)
                )
                p3.endReplaceableGroup()
            } else {
                p3.startReplaceableGroup(-714311928)
                // The item's flag is shifted the same way, so 128 becomes 2.
                FoodListPlaceholder(priceTier = item, composer = p3, changed = (newChanged and 896) shr 6)
                p3.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
