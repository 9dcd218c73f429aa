package androidx.core

/**
 * The lucky draw: a request running, a drawn item waiting for the wheel (spinResult, itemId), the
 * chance button usable (pending), and the retry dialog with its error code.
 */
data class LuckyDrawUiState(
    val loading: Boolean = false,
    val spinResult: Boolean = false,
    val itemId: Int = -1,
    val pending: Boolean = true,
    val showDialog: Boolean = false,
    val code: Int? = null,
)
