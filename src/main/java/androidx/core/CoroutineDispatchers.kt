/*
 * Exposes kotlinx coroutine dispatchers through one singleton object for shared use.
 */
package androidx.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object CoroutineDispatchers {
    @JvmStatic
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Default
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Read through a getter, so Dispatchers.Main is fetched on each access instead of stored at
     * initialization.
     */
    @JvmStatic
    val uiDispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
