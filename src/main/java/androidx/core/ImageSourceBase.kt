/*
 * Abstract image input for Coil, opted into its experimental API for the whole file: subclasses
 * supply an Okio BufferedSource, a peek source, their own Options subtype and ImageSource
 * metadata.
 */
@file:OptIn(ExperimentalCoilApi::class)

package androidx.core

import java.io.Closeable
import coil.annotation.ExperimentalCoilApi
import coil.decode.ImageSource.Metadata
import okio.BufferedSource

/**
 * Implements Closeable, so an instance can be released with use { }.
 */
abstract class ImageSourceBase : Closeable {
    abstract fun source(): BufferedSource

    abstract fun peekSource(): BufferedSource

    abstract fun options(): Options

    abstract fun metadata(): Metadata

    abstract class Options
}
