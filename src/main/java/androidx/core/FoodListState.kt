package androidx.core

/** The food list's state: a diamond purchase is on its way to the server. */
data class FoodListState(val isLoading: Boolean = false)
