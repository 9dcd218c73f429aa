package androidx.core

/** A claim that failed with a retryable code: shown, the code, and the claim to send again. */
data class TaskConfirm(
    val isShow: Boolean,
    val errorCode: Int?,
    val bigType: Int,
    val taskId: Int,
    val currentNum: Int?,
    val rewardGold: Int,
)
