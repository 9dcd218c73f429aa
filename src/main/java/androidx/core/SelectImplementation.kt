/*
 * Runs a select as a small state machine kept in one volatile field and changed only by
 * compare-and-set. Before a waiter exists, competing clause objects pile up in a list. Once a
 * continuation is waiting, the first clause to swap itself in wins and resumes it. A completed or
 * cancelled mark ends the race, and cancel cleans up every registered clause.
 */
package androidx.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

open class SelectImplementation<R> : ZeroBase(), SelectInstance<R>, JobNode {

    override lateinit var context: CoroutineContext

    @JvmField
    var clauses: MutableList<Clause>? = null

    @JvmField
    var cont: Any? = null

    @JvmField
    var clauseIndex = 0

    @JvmField
    var result: Any? = null

    /**
     * Starts at the not-selected mark; every later change goes through stateUpdater so racing
     * callers see one winner.
     */
    @Volatile
    private var state: Any? = getNOT_SELECTED_MARK()

    override fun setResult(result: Any?) {
        this.result = result
    }

    override fun trySelect(clauseObject: Any, result: Any?): Boolean =
        trySelectInternal(clauseObject, result) == 0

    override fun setCont(cont: CancellationSegment<*>, clauseIndex: Int) {
        this.cont = cont
        this.clauseIndex = clauseIndex
    }

    override fun cancel(cause: Throwable?) {
        // Retries until the cancelled mark is stored; if the select already completed, it returns
        // without any cleanup.
        while (true) { // CAS loop
            val state = stateUpdater.get(this)
            if (state === getCOMPLETED_MARK()) {
                return
            }
            if (stateUpdater.compareAndSet(this, state, getCANCELLED_MARK())) {
                break
            }
        }
        // Cleanup runs once per registered clause, then the result is set to the no-result value
        // and the list is dropped.
        val clauses = this.clauses ?: return
        clauses.forEach { it.cleanup() }
        result = getNO_RESULT()
        this.clauses = null
    }

    public override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    fun findClause(clauseObject: Any): Clause? {
        // Returns null only while no clauses list is set; otherwise a missing identity match
        // throws instead of returning null.
        val clauses = clauses ?: return null
        return clauses.find { it.clauseObject === clauseObject }
            ?: error("Clause with object $clauseObject is not found")
    }

    fun trySelectResult(clauseObject: Any, result: Any?) =
        trySelectInternal(clauseObject, result).toResult()

    /**
     * Returns 0 when the clause was selected, 1 when it was registered,
     * 2 when the select was cancelled and 3 when another clause was already selected.
     */
    fun trySelectInternal(clauseObject: Any, result: Any?): Int {
        while (true) { // CAS loop
            val state = stateUpdater.get(this)
            when {
                // The result is stored before resuming so the woken side can read it; if resuming
                // fails, it is cleared and 2 is returned.
                state is CancellableContinuation<*> -> {
                    // A null clause makes the loop re-read the state and try again.
                    val clause = findClause(clauseObject) ?: continue
                    val onCancellation = clause.createOnCancellation(this, result)
                    if (stateUpdater.compareAndSet(this, state, clause)) {
                        this.result = result
                        if (state.tryResume0(onCancellation)) {
                            return 0
                        }
                        this.result = null
                        return 2
                    }
                }
                // A Clause stored as state means another clause already won.
                state == getCOMPLETED_MARK() || state is SelectImplementation<*>.Clause -> return 3
                state == getCANCELLED_MARK() -> return 2
                state == getNOT_SELECTED_MARK() -> {
                    // The first registration before any waiter turns the mark into a one-element
                    // list, for example NOT_SELECTED to [a].
                    if (stateUpdater.compareAndSet(this, state, listOf(clauseObject))) {
                        return 1
                    }
                }
                state !is List<*> -> error("Unexpected state: $state")
                else -> {
                    // Builds a new list, for example [a] to [a, b], so the CAS compares against
                    // the exact list that was read.
                    if (stateUpdater.compareAndSet(this, state, state + clauseObject)) {
                        return 1
                    }
                }
            }
        }
    }

    /** A clause registered with this select. */
    inner class Clause {
        @JvmField
        var clauseObject: Any? = null

        @JvmField
        var param: Any? = null

        @JvmField
        var onRegister: ((SelectInstance<*>, Any?, Any?) -> ((cause: Throwable) -> Unit)?)? = null

        @JvmField
        var handle: Any? = null

        @JvmField
        var resumeIndex = 0

        lateinit var select: SelectImplementation<R>

        fun createOnCancellation(select: SelectInstance<*>, result: Any?): ((cause: Throwable) -> Unit)? =
            onRegister?.invoke(select, param, result)

        // releases whatever this clause holds on to
        fun cleanup() {
            // A segment handle is told to cancel at resumeIndex; otherwise only a DisposableHandle
            // is disposed, and other values are ignored.
            val handle = this.handle
            if (handle is CancellationSegment<*>) {
                handle.onCancellation(resumeIndex, null, select.context)
            } else {
                (handle as? DisposableHandle)?.dispose()
            }
        }
    }

    companion object {
        /**
         * Bound by the field name "state", so renaming that field breaks this updater when the
         * class is loaded.
         */
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<SelectImplementation<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(SelectImplementation::class.java, Any::class.java, "state")
    }
}
