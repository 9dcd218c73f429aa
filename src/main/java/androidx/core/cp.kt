package androidx.core

import android.graphics.Bitmap
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import coil.EventListener as dp
import coil.decode.DecodeResult as uk
import coil.decode.Decoder as wk
import coil.fetch.FetchResult as jq
import coil.fetch.Fetcher as kq
import coil.request.ErrorResult as bp
import coil.request.ImageRequest as b00
import coil.request.Options as nj0
import coil.request.SuccessResult as k31
import coil.size.Size as a11
import coil.transition.Transition as d81

/**
 * 监听器各回调的默认空实现。
 */
@Suppress("UNUSED_PARAMETER")
object cp {

    /**
     * Every method here has an empty body, so a call has no effect. The decode and transform
     * callbacks are marked to run off the main thread.
     */
    @WorkerThread
    @JvmStatic
    fun notifyDecodeStart(
        listener: dp,
        producerContext: b00,
        encodedImage: wk,
        requestContext: nj0,
        extras: uk,
    ) {
    }

    @WorkerThread
    @JvmStatic
    fun notifyBitmapDecoded(listener: dp, producerContext: b00, bitmap: Bitmap) {
    }

    @WorkerThread
    @JvmStatic
    fun notifyDecodeSuccess(
        listener: dp,
        producerContext: b00,
        encodedImage: wk,
        requestContext: nj0,
    ) {
    }

    /**
     * imageResult may be null; the empty body ignores it as it ignores every argument.
     */
    @WorkerThread
    @JvmStatic
    fun notifyTransformStart(
        listener: dp,
        producerContext: b00,
        fetcher: kq,
        requestContext: nj0,
        imageResult: jq?,
    ) {
    }

    @WorkerThread
    @JvmStatic
    fun notifyBitmapTransformed(listener: dp, producerContext: b00, bitmap: Bitmap) {
    }

    @WorkerThread
    @JvmStatic
    fun notifyTransformSuccess(
        listener: dp,
        producerContext: b00,
        fetcher: kq,
        requestContext: nj0,
    ) {
    }

    /**
     * From here on the callbacks are marked to run on the main thread.
     */
    @MainThread
    @JvmStatic
    fun notifyFetchStarted(listener: dp, producerContext: b00, fetchContext: d81) {
    }

    @MainThread
    @JvmStatic
    fun notifyProducerStarted(listener: dp, producerContext: b00, callerContext: Any?) {
    }

    @MainThread
    @JvmStatic
    fun notifyFetchFinished(listener: dp, producerContext: b00, fetchContext: d81) {
    }

    @MainThread
    @JvmStatic
    fun notifyProducerFinished(listener: dp, producerContext: b00, callerContext: Any?) {
    }

    @MainThread
    @JvmStatic
    fun notifyProducerFailed(listener: dp, producerContext: b00, callerContext: Any?) {
    }

    @MainThread
    @JvmStatic
    fun notifyRequestCancelled(listener: dp, producerContext: b00) {
    }

    @MainThread
    @JvmStatic
    fun notifyRequestTag(listener: dp, producerContext: b00, tag: String?) {
    }

    @MainThread
    @JvmStatic
    fun notifyRequestStarted(listener: dp, producerContext: b00) {
    }

    /**
     * The nullable exception and result arguments below are accepted and dropped without any null
     * check.
     */
    @MainThread
    @JvmStatic
    fun notifyRequestFailed(listener: dp, producerContext: b00, exception: bp?) {
    }

    @MainThread
    @JvmStatic
    fun notifyResultReady(listener: dp, producerContext: b00, result: k31?) {
    }

    @MainThread
    @JvmStatic
    fun notifyRequestCompleted(listener: dp, producerContext: b00, outcome: a11) {
    }

    @MainThread
    @JvmStatic
    fun notifyRequestFinished(listener: dp, producerContext: b00) {
    }
}
