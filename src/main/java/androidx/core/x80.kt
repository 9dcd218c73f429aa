package androidx.core

/** The lucky draw's actions (LuckyDrawViewModel.dispatch). */
sealed class LuckyDrawAction {

    /** Loads the wheel's items and today's count. */
    object Refresh : LuckyDrawAction()

    /** Asks the server to draw an item (sent today's count). */
    class RequestReward(val id: Int) : LuckyDrawAction()

    /** Sets or clears the drawn item the wheel turns to. */
    class SpinResult(val flag: Boolean, val itemId: Int) : LuckyDrawAction()

    /** Whether the chance button may start a draw. */
    class SetPending(val flag: Boolean) : LuckyDrawAction()

    /** Shows or hides the retry dialog. */
    class ShowDialog(val flag: Boolean) : LuckyDrawAction()

    /** Starts the 20 s pause after a spin. */
    object StartCountdown : LuckyDrawAction()
}

/** LuckyDrawAction under the short names the dialog and MainPage send. */
object x80 {
    typealias a = LuckyDrawAction.SetPending
    typealias b = LuckyDrawAction.RequestReward
    typealias c = LuckyDrawAction.Refresh
    typealias d = LuckyDrawAction.ShowDialog
    typealias e = LuckyDrawAction.StartCountdown
    typealias f = LuckyDrawAction.SpinResult
}
