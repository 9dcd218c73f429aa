/*
 * Supplies a new, empty Compose snapshot list of Food on each call, so changes to it can be
 * observed.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.selnonex.pocketfood.config.bean.Food

internal object FoodStateListFactory : () -> SnapshotStateList<Food> {
    override fun invoke(): SnapshotStateList<Food> = mutableStateListOf()
}
