/*
 * Lock-free queue front end over kotlinx.coroutines' internal LockFreeTaskQueueCore, reached by
 * suppressing the visibility checks. The current core lives in _cur and is replaced only by
 * compareAndSet through curUpdater. Each operation reads the core and tries it; when the core asks
 * to be replaced, _cur is moved to cur.next() and the loop retries.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.internal.LockFreeTaskQueueCore

open class LockFreeTaskQueue<E : Any>(z: Boolean) {

    companion object {
        @JvmField
        val curUpdater = AtomicReferenceFieldUpdater.newUpdater<LockFreeTaskQueue<*>, Any>(
            LockFreeTaskQueue::class.java, Any::class.java, "_cur"
        )
    }

    @Volatile
    private var _cur: Any = LockFreeTaskQueueCore<E>(8, z)



    fun addLast(element: E): Boolean {
        while (true) {
            val cur = curUpdater.get(this) as LockFreeTaskQueueCore<E>
            // Result 0 means added and 2 means rejected. Result 1 means cur must be replaced by
            // cur.next() before retrying. A failed CAS means another thread already swapped it, so
            // the loop rereads.
            when (cur.addLast(element)) {
                0 -> return true
                1 -> curUpdater.compareAndSet(this, cur, cur.next())
                2 -> return false
            }
        }
    }

    fun close() {
        while (true) { // lock-free loop on cur
            val cur = curUpdater.get(this) as LockFreeTaskQueueCore<E>
            if (cur.close()) return
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    fun size(): Int = (curUpdater.get(this) as LockFreeTaskQueueCore<E>).size

    fun removeFirstOrNull(): E {
        while (true) { // lock-free loop on cur
            val cur = curUpdater.get(this) as LockFreeTaskQueueCore<E>
            val res = cur.removeFirstOrNull()
            // REMOVE_FROZEN means this core accepts no more removals, so _cur is advanced and the
            // removal is retried on the next core.
            if (res !== LockFreeTaskQueueCore.REMOVE_FROZEN) return res as E
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }
}
