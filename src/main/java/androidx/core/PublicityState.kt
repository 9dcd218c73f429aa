package androidx.core

/** The publicity dialog's state. */
data class PublicityState(
    val isLoading: Boolean = false,
    val diamond: Int = 0,
    val hasPurchased: Boolean = false,
    val publicityLeftTime: Long = 0L,
    val maxNum: Int = 0,
    val currentNum: Int = 0,
    val userOpenTimes: Long = 0L,
) {
    /** The diamond publicity is free until one was bought. */
    fun isFree() = !hasPurchased
}
