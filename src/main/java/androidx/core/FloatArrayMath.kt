package androidx.core

/** The base FloatMath extends; it adds nothing. */
open class FloatArrayMath
