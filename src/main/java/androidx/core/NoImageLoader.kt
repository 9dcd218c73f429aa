/*
 * Supplies the null default factory for the image loader composition local.
 */
package androidx.core

import coil.ImageLoader

val NoImageLoader: () -> ImageLoader? = { null }
