package androidx.core

/** The task dialog: a request running, the tabs' red dots, and the claim waiting for a retry. */
data class UiState(
    val isLoading: Boolean = false,
    val dailyRedDot: Boolean = false,
    val achievementRedDot: Boolean = false,
    val confirm: TaskConfirm? = null,
)
