package androidx.core

import kotlinx.coroutines.Job

/** kotlinx.coroutines' Job under the short name cq uses; a() cancels it. */
typealias d30 = Job

fun d30.a() = cancel()
