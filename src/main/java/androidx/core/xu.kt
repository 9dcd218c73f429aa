package androidx.core

/**
 * The board's actions under the short names MGameViewModel.dispatch and most senders use. The data
 * actions are GameAction's classes, and GameAction's objects are these objects, so both name sets
 * meet on one type. Fields read as `action.a`, `action.b`, ... are named by what the handler does
 * with them.
 */
sealed class xu {
    typealias a = GameAction.BoxClick
    typealias c = GameAction.ChangeRecycleState
    typealias d = GameAction.CheckAndMove
    typealias f = GameAction.GenerateFood
    typealias i = GameAction.HandleDragStart
    typealias k = GameAction.LevelUpReward
    typealias l = GameAction.MergeSpecial
    typealias n = GameAction.RecyclePosition
    typealias o = GameAction.ShowOfflineBill
    typealias p = GameAction.ShowUpdateScreen
    typealias r = GameAction.UpdateHighestLevel
    typealias s = GameAction.UpdateSpecial

    /** Hides the level-up panel (its OK button). */
    object b : xu()

    /** Clears the level-up retry state. */
    object e : xu()

    /** Fetches the cloud save. */
    object g : xu() {
        val a: g get() = this
    }

    /** Ends a drag. */
    object h : xu()

    /** Asks for the double level-up reward. */
    object j : xu()

    /** Moves the tutorial one step on. */
    object m : xu()

    /** Uploads the save. */
    object q : xu()
}

val GameAction.BoxClick.a: Int get() = index
val GameAction.ChangeRecycleState.a: Int? get() = state
val GameAction.CheckAndMove.a: Int get() = index
val GameAction.CheckAndMove.b get() = offset
val GameAction.CheckAndMove.c get() = position
val GameAction.CheckAndMove.d get() = translationX
val GameAction.CheckAndMove.e get() = translationY
val GameAction.GenerateFood.a: Int get() = level
val GameAction.GenerateFood.b: Boolean get() = isRandom
val GameAction.GenerateFood.c: Int get() = useType
val GameAction.GenerateFood.d: Boolean get() = showToast
val GameAction.HandleDragStart.a: Int get() = index
val GameAction.LevelUpReward.a: Int get() = level
val GameAction.MergeSpecial.a: s11 get() = special
val GameAction.RecyclePosition.a get() = intOffset
val GameAction.ShowOfflineBill.a: Long get() = time
val GameAction.ShowOfflineBill.b: Boolean get() = isShow
val GameAction.ShowUpdateScreen.a: Int get() = type
val GameAction.ShowUpdateScreen.b: Boolean get() = isShow
val GameAction.UpdateHighestLevel.a: Int get() = level
val GameAction.UpdateSpecial.a: List<s11> get() = special
