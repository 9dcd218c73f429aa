/*
 * Presents a MapBuilder's values as a live mutable collection. Reads, iteration, clearing and
 * removal go straight to the backing map, while adding is rejected because a value alone has no
 * key. The file-level suppression lets it call MapBuilder's internal members such as
 * valuesIterator and checkIsMutable.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package androidx.core

import kotlin.collections.builders.MapBuilder

class MapValuesView<V>(
    val backing: MapBuilder<*, V>,
) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<V> {
        return backing.valuesIterator()
    }

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean {
        return backing.containsValue(element)
    }

    override fun remove(element: V): Boolean {
        return backing.removeValue(element)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // The mutability check runs first, so a read-only builder fails even when no element would
        // match.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
