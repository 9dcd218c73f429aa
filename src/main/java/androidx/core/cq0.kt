package androidx.core

// Forwards each c() call to [delegate].
class cq0<E> : je1 {
    /**
     * Must be assigned before c() is called, or the lateinit access throws.
     */
    lateinit var delegate: cc<yc<out E>>

    override fun c(type: qw0<*>, position: Int) {
        delegate.c(type, position)
    }

}
