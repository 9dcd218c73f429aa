package androidx.core

import kotlin.reflect.KProperty1

/**
 * Declares no members of its own beyond KProperty1<T, V>.
 */
interface TypedProperty<T, V> : KProperty1<T, V>
