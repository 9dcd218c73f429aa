package androidx.core

/** The food list's row actions, which FoodListViewModel.handleAction carries out. */
sealed class FoodListAction {
    /** A food of [level] bought with coins (useType 1). */
    data class SetState(val level: Int, val useType: Int) : FoodListAction()

    /** Food [foodId] bought for [price] diamonds through the server. */
    data class SetValue(val foodId: Int, val price: Int) : FoodListAction()

    /** Food [foodId] placed after a rewarded ad. */
    data class Place(val foodId: Int) : FoodListAction()
}
