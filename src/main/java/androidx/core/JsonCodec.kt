/*
 * Central JSON helper built around a single shared Gson instance.
 */
package androidx.core

import com.google.gson.Gson

/** JSON through one Gson: toJson writes ("" for null), fromJson reads. The API client uses the same Gson. */
object JsonCodec {

    val gson = Gson()

    fun toJson(value: Any?): String = if (value == null) "" else gson.toJson(value)

    /**
     * Malformed text makes Gson throw JsonSyntaxException rather than return a value.
     */
    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
