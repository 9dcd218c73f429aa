package androidx.core

import com.selnonex.pocketfood.ui.main.viewmodel.MainViewModel

/** The gift box's actions (GiftBoxViewModel.dispatch). */
sealed class GiftBoxAction {

    /** Stops the countdown. */
    object CancelCountdown : GiftBoxAction()

    /** Shows or hides the spinner. */
    class SetOpening(val opening: Boolean) : GiftBoxAction()

    /** Loads the box's state; the menu badge follows it. */
    class Refresh(val model: MainViewModel) : GiftBoxAction()

    /** Opens the box through the server. */
    class Open(val model: MainViewModel) : GiftBoxAction()

    /** Shows or hides the retry dialog. */
    class ShowRetryDialog(val show: Boolean) : GiftBoxAction()
}
