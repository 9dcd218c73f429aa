package androidx.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object mr {

    /** A flow that emits the block's result once. */
    fun <T> r(block: suspend () -> T): Flow<T> = flow { emit(block()) }
}
