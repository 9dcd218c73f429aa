package androidx.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader as wz
import coil.decode.DataSource as mk
import coil.fetch.DrawableResult as rn
import coil.fetch.FetchResult as jq
import coil.fetch.Fetcher as kq
import coil.request.Options as nj0

class ja(
    @JvmField val a: Bitmap,
    @JvmField val b: nj0
) : kq {

    class Factory : kq.Factory<Bitmap> {

        override fun create(data: Bitmap, requestContext: nj0, imageLoader: wz): kq =
            ja(data, requestContext)
    }

    /**
     * Wraps the bitmap with the request context's resources and reports MEMORY as its source.
     */
    override suspend fun fetch(): jq =
        rn(
            BitmapDrawable(b.context.resources, a),
            false,
            mk.MEMORY
        )


}
