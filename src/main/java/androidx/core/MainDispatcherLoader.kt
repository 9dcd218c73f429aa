/*
 * Picks the main-thread coroutine dispatcher once, while the object initializes. Factories come
 * from kotlinx.coroutines' fast service loader, or from java.util.ServiceLoader when the
 * kotlinx.coroutines.fast.service.loader system property is false.
 */
package androidx.core

import java.util.ServiceLoader
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.FastServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.internal.systemProp
import kotlinx.coroutines.internal.tryCreateDispatcher

object MainDispatcherLoader {
    @JvmField
    val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = if (FAST_SERVICE_LOADER_ENABLED) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                // Uses the factory interface's own class loader, not the thread's context loader.
                ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader).iterator()
                    .asSequence()
                    .toList()
            }
            // The factory with the highest loadPriority wins. If there are no factories, or anything
            // throws, createMissingDispatcher supplies the fallback instead.
            factories.maxByOrNull { it.loadPriority }?.let { it.tryCreateDispatcher(factories) }
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            createMissingDispatcher(e)
        }
    }

}
