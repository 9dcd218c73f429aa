package androidx.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Because collect returns Nothing, code placed after a collect call is unreachable.
 */
interface NeverCompletingFlow<out T> : Flow<T> {
    /**
     * Collects values into [collector]; never completes normally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}
