package androidx.core

/**
 * Declares no members of its own beyond MemberProperty<T, V>.
 */
interface TypedProperty<T, V> : MemberProperty<T, V>
