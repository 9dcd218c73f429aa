package androidx.core

import kotlin.jvm.internal.Lambda

class ItemKeyLookup(
    private val list: List<*>
) : Lambda<Any?>(1),
    Function1<Int, Any?> {

    /**
     * Always returns null. An index outside the list still throws IndexOutOfBoundsException.
     */
    fun getItemKey(index: Int): Any? {
        // The item is read, but no value is derived from it
        list[index]
        return null
    }

    override fun invoke(p1: Int): Any? = getItemKey(p1)
}
