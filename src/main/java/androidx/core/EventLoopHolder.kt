package androidx.core

object EventLoopHolder {
    private val eventLoop: ThreadLocal<EventLoop?> = ThreadLocals.create(Symbol("ThreadLocalEventLoop"))

    fun getEventLoop(): EventLoop? = eventLoop.get()

    /**
     * Created lazily once per thread; after clearEventLoop the next call builds a fresh loop.
     */
    fun getOrCreateEventLoop(): EventLoop = eventLoop.get() ?: EventLoopFactory.createEventLoop().also { eventLoop.set(it) }

    fun clearEventLoop() {
        eventLoop.set(null)
    }

    fun setEventLoop(loop: EventLoop?) {
        eventLoop.set(loop)
    }
}
