package androidx.core

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class ja(
    @JvmField val a: Bitmap,
    @JvmField val b: nj0
) : kq {

    class a : kq.a<Bitmap> {

        override fun a(data: Bitmap, requestContext: nj0, imageLoader: wz): kq =
            ja(data, requestContext)
    }

    /**
     * Wraps the bitmap with the request context's resources and reports MEMORY as its source.
     */
    override suspend fun a(): jq =
        rn(
            BitmapDrawable(b.g().resources, a),
            false,
            mk.MEMORY
        )


}
