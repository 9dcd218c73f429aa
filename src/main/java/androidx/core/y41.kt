package androidx.core

/** A claim that failed with a retryable code: shown, the code, and the claim to send again. */
data class y41(
    val isShow: Boolean,
    val content: Int?,
    val bigType: Int,
    val taskId: Int,
    val currentNum: Int?,
    val rewardGold: Int,
)
