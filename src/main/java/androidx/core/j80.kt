package androidx.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class j80<E>(z: Boolean) {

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
            // cur.i() before retrying. A failed CAS means another thread already swapped it, so
            // the loop rereads.
            when (cur.a(element)) {
                0 -> return true
                1 -> a.compareAndSet(this, cur, cur.i())
                2 -> return false
            }
        }
    }

    fun b() {
        while (true) { // lock-free loop on cur
            val cur = a.get(this) as k80<E>
            if (cur.d()) return
            a.compareAndSet(this, cur, cur.i())
        }
    }

    fun c(): Int = (a.get(this) as k80<E>).f()

    fun d(): E {
        while (true) { // lock-free loop on cur
            val cur = a.get(this) as k80<E>
            val res = cur.j()
            if (res !== k80.h) return res as E
            a.compareAndSet(this, cur, cur.i())
        }
    }
}
