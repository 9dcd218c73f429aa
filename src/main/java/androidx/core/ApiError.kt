package androidx.core

/**
 * The API error: the envelope's code and message (ApiResult.apiResult, BaseViewModel.mapException).
 */
class ApiError(val code: Int? = null, message: String? = null) : Exception(message)
