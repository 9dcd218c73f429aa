/*
 * Declares four constants, MEMORY_CACHE first and NETWORK last, so ordinals follow that order.
 */
package androidx.core

internal enum class DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
