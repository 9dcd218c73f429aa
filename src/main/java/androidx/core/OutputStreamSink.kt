/*
 * Adapts an okio Sink onto a java.io OutputStream, writing a Buffer's segments straight to the
 * stream and recycling each emptied segment. The file-level suppression lets it reach okio's
 * internal segment fields and SegmentPool.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "INVISIBLE_SETTER")

package androidx.core

import java.io.OutputStream
import kotlin.math.min
import okio.Buffer
import okio.Sink
import okio.Timeout
import okio.SegmentPool
import okio.checkOffsetAndCount

class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: Timeout,
) : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var count = byteCount
        while (count > 0) {
            timeout.throwIfReached()

            // Each pass copies at most the head segment's readable bytes. For example, 10 bytes
            // over segments of 6 and 8 take two passes, 6 then 4, and only the first segment is
            // popped.
            val head = source.head!!
            val toCopy = min(count, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)

            head.pos += toCopy
            count -= toCopy.toLong()
            source.size -= toCopy.toLong()

            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()

    override fun timeout() = timeout

    override fun close() = out.close()

    override fun toString() = "sink($out)"
}
