package androidx.core

/** TaskViewModel's actions, as TaskDialog sends them. */
sealed class TaskIntent {

    /** Claims a task's reward: its type, task id, progress (daily sign-in tasks only) and gold. */
    class Claim(
        val bigType: Int,
        val id: Int,
        val currentNum: Int?,
        val rewardGold: Int,
    ) : TaskIntent()

    /** Loads the task lists. */
    object Refresh : TaskIntent()

    /** Sets or clears the claim waiting for a retry. */
    class SetConfirm(val confirm: TaskConfirm?) : TaskIntent()
}
