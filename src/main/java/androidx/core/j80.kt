@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.internal.LockFreeTaskQueueCore as k80

open class j80<E : Any>(z: Boolean) {

    companion object {
        @JvmField
        val a = AtomicReferenceFieldUpdater.newUpdater<j80<*>, Any>(
            j80::class.java, Any::class.java, "_cur"
        )
    }

    @Volatile
    private var _cur: Any = k80<E>(8, z)



    fun a(element: E): Boolean {
        while (true) {
            val cur = a.get(this) as k80<E>
            // Result 0 means added and 2 means rejected. Result 1 means cur must be replaced by
            // cur.next() before retrying. A failed CAS means another thread already swapped it, so
            // the loop rereads.
            when (cur.addLast(element)) {
                0 -> return true
                1 -> a.compareAndSet(this, cur, cur.next())
                2 -> return false
            }
        }
    }

    fun b() {
        while (true) { // lock-free loop on cur
            val cur = a.get(this) as k80<E>
            if (cur.close()) return
            a.compareAndSet(this, cur, cur.next())
        }
    }

    fun c(): Int = (a.get(this) as k80<E>).size

    fun d(): E {
        while (true) { // lock-free loop on cur
            val cur = a.get(this) as k80<E>
            val res = cur.removeFirstOrNull()
            if (res !== k80.REMOVE_FROZEN) return res as E
            a.compareAndSet(this, cur, cur.next())
        }
    }
}
