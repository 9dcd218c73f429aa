/*
 * Runs network requests for screens inside viewModelScope. launch builds an optional request body,
 * encrypts it, derives a request ID and a header map through buildParams, then calls the supplied
 * request lambda with the API client. The result is routed to the callbacks. packageSecret is
 * computed once per request and feeds both the body key and the reqTag header, so both come from
 * the same secret. Failures become an ApiError through mapException, which subclasses may
 * override, and can be shown as a toast.
 */
package com.selnonex.pocketfood.base.viewmodel

import androidx.core.AppContext
import androidx.core.AppSettings
import androidx.core.AppVersion
import androidx.core.GameApi
import androidx.core.ApiError
import androidx.core.HttpStatusException
import androidx.core.JsonCodec
import androidx.core.BaseParam
import androidx.core.ApiClient
import androidx.core.RequestCrypto
import androidx.core.RequestBodies
import androidx.core.TextCipher
import androidx.core.Toast2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.app.App
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONException

open class BaseViewModel : ViewModel() {

    /**
     * The secret is derived from the package name and the install secret, and is recomputed on
     * every call.
     */
    fun packageSecret(): String {
        val packageName = App.getInstance().packageName
        return RequestCrypto.packageSecret(packageName, AppSettings.installSecret())
    }

    fun buildParams(skipToken: Boolean, packageSecret: String, bodyParams: String?): Map<String, String> {
        // The same timestamp is sent as rct and embedded in rcs, which is the string
        // "_<rct>_<packageName>" encrypted with the app key.
        val rct = System.currentTimeMillis()
        val str = "_${rct}_${App.getInstance().packageName}"
        val rcs = TextCipher.encrypt(str, RequestCrypto.appKey())

        val map = HashMap<String, String>()
        // The token key is added only when skipToken is false and a token is stored; otherwise the
        // map has no token entry.
        if (!skipToken) {
            AppSettings.token()?.let { map["token"] = it }
        }
        map["rct"] = rct.toString()
        map["rcs"] = rcs
        // Whatever arrives in this third argument is stored under reqID; when it is null, the key
        // is left out.
        bodyParams?.let {
            map["reqID"] = it
        }
        map["reqTag"] = RequestCrypto.reqTag(packageSecret)
        map["platform"] = "2"
        map["version"] = AppVersion.versionName(App.getInstance())
        return map
    }

    /**
     * Every mapped error uses code -100, except an ApiError, whose own code and message are passed
     * through.
     */
    open fun mapException(e: Throwable): ApiError {
        // Branches are tried in order and the first matching type wins. A CancellationException
        // maps to an empty message, so the catch in launch shows no toast for it.
        return when (e) {
            is UnknownHostException -> ApiError(
                -100,
                AppContext.getString( R.string.no_host),
            )

            is JSONException -> ApiError(
                -100,
                AppContext.getString( R.string.json_parse_failed),
            )

            is SocketTimeoutException -> ApiError(
                -100,
                AppContext.getString( R.string.socket_timeout_failed),
            )

            is ConnectException -> ApiError(
                -100,
                AppContext.getString( R.string.no_host),  // 网络连接失败
            )

            is HttpStatusException -> ApiError(
                -100,
                "http code ${e.status()}"
            )

            is ApiError -> ApiError(
                e.code,
                e.message
            )

            is CancellationException -> ApiError(
                -100,
                ""
            )

            is SSLHandshakeException -> ApiError(
                -100,
                "SSLHandshakeException"
            )
            else -> ApiError(
                -100,
                AppContext.getString( R.string.err_unknown)
            )

        }
    }

    /**
     * @param request suspend (GameApi, key: String, header: Map<String, String>) -> T
     * @param skipToken 跳过token校验
     */
    fun <T> launch(
        request: suspend (GameApi, key: String, header: Map<String, String>) -> T,
        bodyBuilder: ((RequestBodies.() -> BaseParam)?) = null,
        skipToken: Boolean = false,
        onStart: (suspend () -> Unit)? = null,
        onSuccess: (suspend (T) -> Unit)? = null,
        onFailure: (suspend (ApiError) -> Unit)? = null,
        showError: Boolean = true,
    ) {
        // The request runs in viewModelScope, so it is cancelled together with this ViewModel.
        viewModelScope.launch {
            flow {

                val packageSecret = packageSecret()

                // 获取请求体的数据
                val bodyParams = bodyBuilder?.invoke(RequestBodies)
                val reqParams = JsonCodec.toJson(bodyParams)
                // An empty JSON string leaves the body null. In that case request receives "" as
                // its key, and reqId is computed with null.
                val packageBodyParams = if (reqParams.isEmpty()) null else RequestCrypto.encryptBody(reqParams, RequestCrypto.bodyKey(packageSecret))
                val reqID = RequestCrypto.reqId(reqParams, packageBodyParams)
                // The headers are built after the request ID so that they carry reqID and a reqTag
                // derived from the same packageSecret used for the body.
                val params = buildParams(skipToken, packageSecret, reqID)

                // The flow emits exactly one value, the result of request, which onEach then
                // routes.
                emit(
                    request(
                        ApiClient.api(),
                        packageBodyParams ?: "",
                        params,
                    )
                )

            }
                .onStart { onStart?.invoke() }
                .onEach {
                    // A null result counts as a failure and gets a default ApiError, but no message is
                    // shown for it because showError is only checked in catch.
                    if (it == null) {
                        onFailure?.invoke(ApiError())
                    } else {
                        onSuccess?.invoke(it)
                    }
                }
                .catch {
                    // catch sits downstream of onStart and onEach, so an exception thrown by
                    // onStart or onSuccess also ends up here and reaches onFailure.
                    val error = mapException(it)
                    onFailure?.invoke(error)
                    if (showError) {
                        val message = error.message
                        if (!message.isNullOrEmpty()) {
                            // A toast appears only when showError is true and the mapped message
                            // is non-empty.
                            Toast2.show(message)
                        }
                    }
                }
                .collect()
        }
    }
}
