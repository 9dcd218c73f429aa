/*
 * Serves as a shared () -> SnapshotStateList supplier. Each caller gets its own list, and Compose
 * readers observe changes to that list.
 */
package com.selnonex.pocketfood.ui.game.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.SpecialItem

internal object SpecialListFactory : () -> SnapshotStateList<SpecialItem> {
    /**
     * Returns a new empty observable list of SpecialItem on every call.
     */
    override fun invoke(): SnapshotStateList<SpecialItem> = mutableStateListOf()
}
