package androidx.core

import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel

/** The gift box's actions (GiftBoxViewModel.dispatch); each carries its value as a(). */
sealed class kv {

    /** Stops the countdown. */
    object a : kv()

    /** Shows or hides the spinner. */
    class b(private val opening: Boolean) : kv() {
        fun a() = opening
    }

    /** Loads the box's state; the menu badge follows it. */
    class c(private val model: MainViewModel) : kv() {
        fun a() = model
    }

    /** Opens the box through the server. */
    class d(private val model: MainViewModel) : kv() {
        fun a() = model
    }

    /** Shows or hides the retry dialog. */
    class e(private val show: Boolean) : kv() {
        fun a() = show
    }
}
