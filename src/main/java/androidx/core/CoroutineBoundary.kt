package androidx.core

/** Marker class; its simple name labels the coroutine-boundary frame. */
class CoroutineBoundary
