/*
 * Wraps a static composition local holding an optional Coil ImageLoader. It defaults to null
 * through NoImageLoader, and reading current turns that null into the loader from LocalContext, so
 * callers always get a non-null ImageLoader.
 */
package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.imageLoader

@JvmInline
value class ImageLoaderProvidableCompositionLocal(
    private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf(NoImageLoader),
) {
    // Falls back to the context's default loader when none has been provided.
    val current: ImageLoader
        @Composable
        @ReadOnlyComposable
        get() = delegate.current ?: LocalContext.current.imageLoader
}
