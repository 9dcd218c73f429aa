package androidx.core

object CoroutineDispatchers {
    @JvmStatic
    val mainDispatcher: CoroutineDispatcher = DefaultScheduler
    val ioDispatcher: CoroutineDispatcher = Unconfined
    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher = DefaultIoScheduler
    @JvmStatic
    val uiDispatcher: MainCoroutineDispatcher
        get() = MainDispatcherLoader.dispatcher
}
