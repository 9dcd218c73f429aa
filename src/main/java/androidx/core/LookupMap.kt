package androidx.core

/**
 * An interface that represents a key-value collection.
 */
interface LookupMap<K, V> : Map<K, V> {
    /**
     * Retrieves the value for the corresponding [key].
     */
    fun lookup(key: K): V
}
