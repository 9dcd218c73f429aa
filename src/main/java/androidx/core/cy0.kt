package androidx.core

import kotlinx.coroutines.flow.Flow as jr
import kotlinx.coroutines.flow.FlowCollector as kr

/**
 * Because collect returns Nothing, code placed after a collect call is unreachable.
 */
interface cy0<out T> : jr<T> {
    /**
     * Collects values into [collector]; never completes normally.
     */
    override suspend fun collect(collector: kr<T>): Nothing
}
