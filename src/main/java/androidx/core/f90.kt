package androidx.core

/** MainViewModel's actions. */
sealed class f90 {

    /** The gift box may be opened: the menu badge. */
    class a(val a: Boolean) : f90()

    /** Loads the gift box's state for the badge. */
    object b : f90()

    /** Shows or hides the login dialog. */
    class c(val a: Boolean) : f90()
}

/** f90 under the names the top bar sends. */
object MainAction {
    typealias Toggle = f90.c
}
