/*
 * Immutable board-screen state: each change is made with copy(). The defaults describe a fresh
 * screen with the overlay shown and nothing dragged.
 */
package androidx.core

import androidx.compose.ui.geometry.Offset

/**
 * The board's state: the loading overlay, the recycle bin's position on screen and its animation
 * state, the type of the food being dragged (-2 when none), the tutorial (guiding while the step is
 * in 1..12; Int.MAX_VALUE once done) and the offline-earnings dialog with the time away.
 */
data class GameState(
    val showOverlay: Boolean = true,
    val recyclePosition: Offset = Offset.Zero,
    val recycleState: Int? = null,
    val draggedType: Int = -2,
    val isActive: Boolean = false,
    val stage: Int = 0,
    val showOffline: Boolean = false,
    val offlineMs: Long = 0L,
) {
    /**
     * Only Int.MAX_VALUE counts as done, so step 13 is neither guiding nor done.
     */
    val isDone: Boolean get() = stage == Int.MAX_VALUE
}
