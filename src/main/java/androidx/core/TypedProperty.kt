package androidx.core

import kotlin.reflect.KProperty1 as MemberProperty

/**
 * Declares no members of its own beyond MemberProperty<T, V>.
 */
interface TypedProperty<T, V> : MemberProperty<T, V>
