/*
 * Looks up the item at an index and returns it passed through the mapper.
 */
package androidx.core

import kotlin.jvm.internal.Lambda

class MappedItemLambda(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        return mapper(items[index])
    }

}
