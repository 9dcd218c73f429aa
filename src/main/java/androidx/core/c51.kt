package androidx.core

/** The task dialog: a request running, the tabs' red dots, and the claim waiting for a retry. */
data class c51(
    val isLoading: Boolean = false,
    val dailyRedDot: Boolean = false,
    val achievementRedDot: Boolean = false,
    val confirm: y41? = null,
) {
    fun hasClaimableTask() = dailyRedDot

    fun hasClaimableReward() = achievementRedDot
}

typealias UiState = c51
