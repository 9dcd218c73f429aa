package androidx.core

/** The base of every request body (Param), which RequestBodies' builders fill and JsonCodec turns into JSON. */
open class BaseParam
