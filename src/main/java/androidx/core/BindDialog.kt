package androidx.core

/** The bind dialog; uid is the game user a web account is already bound to. */
data class BindDialog(val flag: Boolean, val uid: Int? = null)
