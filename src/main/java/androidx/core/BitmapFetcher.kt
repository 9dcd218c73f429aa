/*
 * Lets Coil take an in-memory Bitmap as request data. The Factory builds one fetcher per bitmap
 * request, and fetch wraps that bitmap in a BitmapDrawable, so no decoding step runs.
 */
package androidx.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.Options

class BitmapFetcher(
    @JvmField val data: Bitmap,
    @JvmField val options: Options
) : Fetcher {

    class Factory : Fetcher.Factory<Bitmap> {

        /**
         * requestContext is kept as the options whose context supplies the resources that fetch
         * uses.
         */
        override fun create(data: Bitmap, requestContext: Options, imageLoader: ImageLoader): Fetcher =
            BitmapFetcher(data, requestContext)
    }

    /**
     * Wraps the bitmap with the request context's resources and reports MEMORY as its source.
     */
    override suspend fun fetch(): FetchResult =
        DrawableResult(
            BitmapDrawable(options.context.resources, data),
            false,
            DataSource.MEMORY
        )


}
