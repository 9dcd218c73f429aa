package androidx.core

/**
 * The API error: the envelope's code and message (ApiResult.apiResult, BaseViewModel.mapException).
 * Callers read the code as b(), code or b, and the message as a().
 */
class j7(val code: Int? = null, message: String? = null) : Exception(message) {

    val b: Int?
        get() = code

    fun a(): String? = message

    fun b(): Int? = code
}
