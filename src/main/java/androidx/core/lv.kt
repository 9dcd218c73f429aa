package androidx.core

/**
 * The gift box: the spinner, time left until it may be opened, the retry dialog (isLoading) with its
 * error code, and whether it may be opened now.
 */
data class lv(
    val isOpening: Boolean = false,
    val remainTime: Long = 0L,
    val isLoading: Boolean = false,
    val errorCode: Int? = null,
    val canOpen: Boolean = false,
) {
    fun c() = isOpening

    fun d() = remainTime

    fun e() = isLoading

    fun f() = errorCode

    fun g() = canOpen
}
