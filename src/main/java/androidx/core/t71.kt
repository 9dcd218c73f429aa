package androidx.core

import android.graphics.Bitmap
import coil.size.Size as a11

/**
 * cacheKey identifies this transformation's output when results are cached.
 */
interface t71 {

    /**
     * The cache key of this transformation.
     */
    val cacheKey: String

    /**
     * Return a transformed [Bitmap] based on the given input [Bitmap].
     */
    suspend fun transform(input: Bitmap, size: a11): Bitmap

}
