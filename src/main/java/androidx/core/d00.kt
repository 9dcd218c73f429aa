package androidx.core

import java.io.Closeable

/**
 * Implements Closeable, so an instance can be released with use { }.
 */
abstract class d00 : Closeable {
    abstract fun source(): wk0

    abstract fun peekSource(): wk0

    abstract fun options(): Options

    abstract fun metadata(): ab

    abstract class Options
}
