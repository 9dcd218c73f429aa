@file:JvmName("ImageBitmapPixels")

package androidx.core

import androidx.compose.ui.graphics.ImageBitmap

/** Reads pixels into [buffer]; omitted bounds default to the whole bitmap. */
fun ImageBitmap.readPixels(
    buffer: IntArray,
    startX: Int = 0,
    startY: Int = 0,
    width: Int = this.width,
    height: Int = this.height,
    bufferOffset: Int = 0,
    stride: Int = width
) {
    // Member functions take precedence over extensions, so this calls ImageBitmap's own readPixels
    // rather than recursing.
    readPixels(
        buffer, startX, startY,
        width, height,
        bufferOffset, stride
    )
}
