package androidx.core

/**
 * The gift box: the spinner, time left until it may be opened, the retry dialog with its error code,
 * and whether it may be opened now.
 */
data class GiftBoxUiState(
    val isOpening: Boolean = false,
    val remainTime: Long = 0L,
    val showRetryDialog: Boolean = false,
    val errorCode: Int? = null,
    val canOpen: Boolean = false,
)
