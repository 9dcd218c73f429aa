package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.s11

internal object SelectedFoodListFactory : () -> SnapshotStateList<s11> {
    /**
     * Returns a new empty observable list of s11 on every call.
     */
    override fun invoke(): SnapshotStateList<s11> = mutableStateListOf()
}
