package androidx.core

/** The base of every request body (Param), which vt0's builders fill and pw turns into JSON. */
open class r9
