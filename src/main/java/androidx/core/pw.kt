package androidx.core

import com.google.gson.Gson

/** JSON through one Gson: f writes ("" for null), c reads. The API client uses the same Gson. */
object pw {

    val a_4: pw get() = this

    val gson = Gson()

    fun f(value: Any?): String = if (value == null) "" else gson.toJson(value)

    fun <T> c(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
