@file:OptIn(ExperimentalCoilApi::class)

package androidx.core

import java.io.Closeable
import coil.annotation.ExperimentalCoilApi
import coil.decode.ImageSource.Metadata as ab
import okio.BufferedSource as wk0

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
