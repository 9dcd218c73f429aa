package androidx.core

/** A special food of the food list and the level it unlocks at. */
data class q11(val id: Int, val level: Int) {
    fun startIndex() = level
}

typealias SpecialFood = q11

typealias PriceTier = q11
