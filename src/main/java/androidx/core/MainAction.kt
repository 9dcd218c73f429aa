package androidx.core

/** MainViewModel's actions. */
sealed class MainAction {

    /** The gift box may be opened: the menu badge. */
    class SetGiftAvailable(val available: Boolean) : MainAction()

    /** Loads the gift box's state for the badge. */
    object LoadGiftBox : MainAction()

    /** Shows or hides the login dialog. */
    class Toggle(val visible: Boolean) : MainAction()
}
