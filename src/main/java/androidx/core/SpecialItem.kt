package androidx.core

/** A special food (ids 1001..1008) on the board. */
data class SpecialItem(val id: Int)
