/*
 * Declares an open RuntimeException subtype with no arguments, which other classes can extend.
 */
package androidx.core

open class AppRuntimeException : RuntimeException()
