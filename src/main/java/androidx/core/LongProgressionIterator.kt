/*
 * Walks a Long arithmetic progression up or down using only nextExists and next; next advances
 * only while a full step still fits before end, and the final value clears nextExists instead.
 */
package androidx.core

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
class LongProgressionIterator(start: Long, val end: Long, val step: Long) : LongIterator() {

    /**
     * Empty when start lies beyond end in the step direction.
     */
    private var nextExists = if (step > 0) start <= end else start >= end
    private var next = if (nextExists) start else end

    override fun hasNext(): Boolean = nextExists

    override fun nextLong(): Long {
        val value = next
        // Stops after the last value that does not pass end; start 1, step 3 gives 1, 4, 7 for
        // end 7 and for end 8.
        if (if (step > 0) end - value < step else end - value > step) {
            // Reached only for an empty progression or for a call after the last value, because
            // the final value always takes this branch.
            if (!nextExists) throw NoSuchElementException()
            nextExists = false
        } else {
            next += step
        }
        return value
    }
}
