package androidx.core

/** The publicity dialog's actions. */
sealed class zo0 {
    /** Buys publicity: id 1 by watched videos, any other with diamonds. */
    class a(private val id: Int) : zo0() {
        fun a() = id
    }

    /** Stops the countdown. */
    object b : zo0()

    /** Loads the publicity state. */
    object c : zo0()
}
