package androidx.core

/** TaskViewModel's actions; TaskDialog sends them as TaskIntent. */
sealed class q41 {

    /** Claims a task's reward: task id a(), progress b() (daily sign-in tasks only), gold c(), list d(). */
    class a(
        private val bigType: Int,
        private val id: Int,
        private val currentNum: Int?,
        private val rewardGold: Int,
    ) : q41() {
        fun a() = id

        fun b() = currentNum

        fun c() = rewardGold

        fun d() = bigType
    }

    /** Loads the task lists. */
    object b : q41()

    /** Sets or clears the claim waiting for a retry. */
    class c(private val confirm: y41?) : q41() {
        fun a() = confirm
    }
}

object TaskIntent {
    typealias Claim = q41.a
    typealias Refresh = q41.b
    typealias SetConfirm = q41.c
}
