package androidx.core

/** The publicity dialog's state; the view model copies it through a(...). */
data class ap0(
    val isLoading: Boolean = false,
    val diamond: Int = 0,
    val hasPurchased: Boolean = false,
    val publicityLeftTime: Long = 0L,
    val maxNum: Int = 0,
    val currentNum: Int = 0,
    val userOpenTimes: Long = 0L,
) {
    fun a(
        isLoading: Boolean = this.isLoading,
        diamond: Int = this.diamond,
        hasPurchased: Boolean = this.hasPurchased,
        publicityLeftTime: Long = this.publicityLeftTime,
        maxNum: Int = this.maxNum,
        currentNum: Int = this.currentNum,
        userOpenTimes: Long = this.userOpenTimes,
    ) = copy(
        isLoading = isLoading, diamond = diamond, hasPurchased = hasPurchased, publicityLeftTime = publicityLeftTime,
        maxNum = maxNum, currentNum = currentNum, userOpenTimes = userOpenTimes,
    )

    /** The diamond publicity is free until one was bought. */
    fun c() = !hasPurchased
    fun d() = currentNum
    fun e() = diamond
    fun f() = publicityLeftTime
    fun g() = isLoading
    fun h() = maxNum
    fun i() = userOpenTimes
}
