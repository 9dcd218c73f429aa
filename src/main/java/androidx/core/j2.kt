package androidx.core

/** The bind dialog; uid is the game user a web account is already bound to. */
data class j2(val flag: Boolean, val uid: Int? = null) {
    /** The decompiled defaults form: mask bit 2 gives uid its default. */
    constructor(a: Boolean, b: Int?, mask: Int, marker: Any?) : this(a, b.takeIf { mask and 2 == 0 })
}
