package androidx.core

import android.graphics.Bitmap
import coil.size.Size

/**
 * cacheKey identifies this transformation's output when results are cached.
 */
interface Transformation {

    /**
     * The cache key of this transformation.
     */
    val cacheKey: String

    /**
     * Return a transformed [Bitmap] based on the given input [Bitmap].
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap

}
