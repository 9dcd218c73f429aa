package androidx.core

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Sealed, so exhaustive `when` expressions over actions stop compiling until a new subtype is
 * handled.
 */
sealed class GameAction {
    /** Uploads the save. */
    object UploadSave : GameAction()
    /** Fetches the cloud save. */
    object FetchSave : GameAction()
    /** Asks for the double level-up reward. */
    object LevelUpDoubleReward : GameAction()
    /** Ends a drag. */
    object HandleDragEnd : GameAction()
    /** Hides the level-up panel (its OK button). */
    object DismissLevelUp : GameAction()
    /** Clears the level-up retry state. */
    object ClearLevelUpRetry : GameAction()
    /** Moves the tutorial one step on. */
    object NextTutorialStep : GameAction()
    data class BoxClick(val index: Int) : GameAction()
    data class HandleDragStart(val index: Int) : GameAction()
    /**
     * Carries the live translation states rather than their values, so the handler can write the
     * dragged item's offset back directly.
     */
    data class CheckAndMove(
        val index: Int,
        val offset: Offset,
        val position: Offset,
        val translationX: MutableState<Float>,
        val translationY: MutableState<Float>
    ) : GameAction()
    data class RecyclePosition(val position: Offset) : GameAction()
    data class ChangeRecycleState(val state: Int?) : GameAction()
    data class UpdateSpecial(val special: List<SpecialItem>) : GameAction()
    data class MergeSpecial(val special: SpecialItem) : GameAction()
    data class UpdateHighestLevel(val level: Int) : GameAction()
    data class LevelUpReward(val level: Int) : GameAction()
    /**
     * isRandom defaults to false, so callers may omit it.
     */
    data class GenerateFood(val level: Int, val showToast: Boolean, val useType: Int, val isRandom: Boolean = false) : GameAction()
    data class ShowUpdateScreen(val isShow: Boolean, val type: Int): GameAction()
    data class ShowOfflineBill(val isShow: Boolean, val time: Long): GameAction()
}
