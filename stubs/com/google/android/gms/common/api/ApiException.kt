/* Stands in for Play services' ApiException (play-services-base): a failed call and its status code. */
package com.google.android.gms.common.api

/**
 * Takes a bare code, while the library's ApiException is built from a Status.
 */
class ApiException(val statusCode: Int) : Exception("$statusCode")
