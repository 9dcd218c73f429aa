package androidx.core

/** The publicity dialog's actions. */
sealed class PublicityAction {
    /** Buys publicity: id 1 by watched videos, any other with diamonds. */
    class Buy(val id: Int) : PublicityAction()

    /** Stops the countdown. */
    object StopCountdown : PublicityAction()

    /** Loads the publicity state. */
    object Refresh : PublicityAction()
}
