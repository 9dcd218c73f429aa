/*
 * Static callbacks named after image-pipeline events. Each takes a Coil EventListener and the
 * ImageRequest it concerns, plus data for that event. Every body is empty, so a call has no effect
 * on the listener, the request or the image, and none forwards to the listener's own callbacks.
 * @JvmStatic lets Java call them as static methods on EventListenerDefaultImpls. The thread
 * annotations are lint hints only and are not enforced here.
 */
package androidx.core

import android.graphics.Bitmap
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import coil.EventListener
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import coil.size.Size
import coil.transition.Transition

/**
 * 监听器各回调的默认空实现。
 */
@Suppress("UNUSED_PARAMETER")
object EventListenerDefaultImpls {

    /**
     * Every method here has an empty body, so a call has no effect. The decode and transform
     * callbacks are marked to run off the main thread.
     */
    @WorkerThread
    @JvmStatic
    fun notifyDecodeStart(
        listener: EventListener,
        producerContext: ImageRequest,
        encodedImage: Decoder,
        requestContext: Options,
        extras: DecodeResult,
    ) {
    }

    /**
     * The bitmap is neither kept nor recycled, so the caller still owns it.
     */
    @WorkerThread
    @JvmStatic
    fun notifyBitmapDecoded(listener: EventListener, producerContext: ImageRequest, bitmap: Bitmap) {
    }

    /**
     * Unlike notifyDecodeStart, this takes no DecodeResult, so the decoded output is not visible
     * here.
     */
    @WorkerThread
    @JvmStatic
    fun notifyDecodeSuccess(
        listener: EventListener,
        producerContext: ImageRequest,
        encodedImage: Decoder,
        requestContext: Options,
    ) {
    }

    /**
     * imageResult may be null; the empty body ignores it as it ignores every argument.
     */
    @WorkerThread
    @JvmStatic
    fun notifyTransformStart(
        listener: EventListener,
        producerContext: ImageRequest,
        fetcher: Fetcher,
        requestContext: Options,
        imageResult: FetchResult?,
    ) {
    }

    /**
     * As with notifyBitmapDecoded, the bitmap is neither kept nor recycled.
     */
    @WorkerThread
    @JvmStatic
    fun notifyBitmapTransformed(listener: EventListener, producerContext: ImageRequest, bitmap: Bitmap) {
    }

    /**
     * Matches notifyDecodeSuccess on the transform side, with a Fetcher in place of the Decoder.
     */
    @WorkerThread
    @JvmStatic
    fun notifyTransformSuccess(
        listener: EventListener,
        producerContext: ImageRequest,
        fetcher: Fetcher,
        requestContext: Options,
    ) {
    }

    /**
     * From here on the callbacks are marked to run on the main thread.
     */
    @MainThread
    @JvmStatic
    fun notifyFetchStarted(listener: EventListener, producerContext: ImageRequest, fetchContext: Transition) {
    }

    /**
     * Nothing reads the Transition argument, so any instance may be passed.
     */
    @MainThread
    @JvmStatic
    fun notifyProducerStarted(listener: EventListener, producerContext: ImageRequest, callerContext: Any?) {
    }

    /**
     * Pairs with notifyFetchStarted and takes the same arguments.
     */
    @MainThread
    @JvmStatic
    fun notifyFetchFinished(listener: EventListener, producerContext: ImageRequest, fetchContext: Transition) {
    }

    /**
     * callerContext accepts any object, and null is accepted too.
     */
    @MainThread
    @JvmStatic
    fun notifyProducerFinished(listener: EventListener, producerContext: ImageRequest, callerContext: Any?) {
    }

    /**
     * Reports a failure without any error object, only the caller context.
     */
    @MainThread
    @JvmStatic
    fun notifyProducerFailed(listener: EventListener, producerContext: ImageRequest, callerContext: Any?) {
    }

    /**
     * A cancellation carries only the listener and the request.
     */
    @MainThread
    @JvmStatic
    fun notifyRequestCancelled(listener: EventListener, producerContext: ImageRequest) {
    }

    /**
     * A null tag is accepted.
     */
    @MainThread
    @JvmStatic
    fun notifyRequestTag(listener: EventListener, producerContext: ImageRequest, tag: String?) {
    }

    @MainThread
    @JvmStatic
    fun notifyRequestStarted(listener: EventListener, producerContext: ImageRequest) {
    }

    /**
     * The nullable exception and result arguments below are accepted and dropped without any null
     * check.
     */
    @MainThread
    @JvmStatic
    fun notifyRequestFailed(listener: EventListener, producerContext: ImageRequest, exception: ErrorResult?) {
    }

    @MainThread
    @JvmStatic
    fun notifyResultReady(listener: EventListener, producerContext: ImageRequest, result: SuccessResult?) {
    }

    /**
     * The Size argument is taken and unused.
     */
    @MainThread
    @JvmStatic
    fun notifyRequestCompleted(listener: EventListener, producerContext: ImageRequest, outcome: Size) {
    }

    /**
     * Takes only the listener and the request, like notifyRequestStarted.
     */
    @MainThread
    @JvmStatic
    fun notifyRequestFinished(listener: EventListener, producerContext: ImageRequest) {
    }
}
