package androidx.core

/** A special food of the food list and the level it unlocks at. */
data class SpecialFood(val id: Int, val level: Int)
