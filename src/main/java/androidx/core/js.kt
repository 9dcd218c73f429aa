package androidx.core

/**
 * The food list's row actions under the short names FoodListViewModel.handleAction reads; the
 * classes are FoodListAction's, so both name sets meet on one type.
 */
sealed class js {
    typealias a = FoodListAction.SetValue
    typealias b = FoodListAction.Place
    typealias c = FoodListAction.SetState
}

sealed class FoodListAction : js() {
    /** A food of [level] bought with coins (useType 1). */
    data class SetState(val level: Int, val useType: Int) : FoodListAction() {
        fun a() = level
        fun b() = useType
    }

    /** Food [foodId] bought for [price] diamonds through the server. */
    data class SetValue(val foodId: Int, val price: Int) : FoodListAction() {
        fun a() = price
        fun b() = foodId
    }

    /** Food [foodId] placed after a rewarded ad. */
    data class Place(val foodId: Int) : FoodListAction() {
        fun a() = foodId
    }
}
