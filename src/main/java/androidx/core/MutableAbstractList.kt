/*
 * Leaves index-based add, removeAt, set and size abstract on top of java.util.AbstractList, so a
 * subclass that also supplies get becomes a full mutable Kotlin list from those five members.
 */
package androidx.core

import java.util.AbstractList
import kotlin.jvm.internal.markers.KMutableList

/**
 * 按下标增删改的可变列表基类：add(index, element)、removeAt(index)、set(index, element) 与 size 由子类实现。
 */
abstract class MutableAbstractList<E> : AbstractList<E>(), KMutableList {

    /**
     * Together with get, these back everything java.util.AbstractList derives, such as iterator
     * and indexOf.
     */
    abstract override fun add(index: Int, element: E)
    abstract override fun removeAt(index: Int): E
    abstract override fun set(index: Int, element: E): E
    abstract override val size: Int

}
