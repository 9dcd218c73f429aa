package androidx.core

/** The lucky draw's actions (LuckyDrawViewModel.dispatch). */
sealed class LuckyDrawAction {

    /** Loads the wheel's items and today's count. */
    object Refresh : LuckyDrawAction()

    /** Asks the server to draw an item (sent today's count). */
    class RequestReward(val todayNum: Int) : LuckyDrawAction()

    /** Sets or clears the drawn item the wheel turns to. */
    class SpinResult(val spinResult: Boolean, val itemId: Int) : LuckyDrawAction()

    /** Whether the chance button may start a draw. */
    class SetPending(val pending: Boolean) : LuckyDrawAction()

    /** Shows or hides the retry dialog. */
    class ShowDialog(val show: Boolean) : LuckyDrawAction()

    /** Starts the 20 s pause after a spin. */
    object StartCountdown : LuckyDrawAction()
}
