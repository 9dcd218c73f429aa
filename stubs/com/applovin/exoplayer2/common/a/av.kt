/*
 * Stand-in for the AppLovin SDK's internal copy of Guava's SetMultimap (com.applovin.exoplayer2.common.a.av):
 * only the member ul1 calls, the values under a key.
 */
package com.applovin.exoplayer2.common.a

interface av<K, V> {
    fun c(key: Any?): Set<V>
}
