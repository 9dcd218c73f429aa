/*
 * Builds one Retrofit GameApi for the base URL held in a system property, caches it, and rebuilds
 * it when the property changes. An OkHttp interceptor turns every unsuccessful response into an
 * HttpStatusException. Bodies are parsed with JsonCodec's Gson.
 */
package androidx.core

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.UnknownHostException

/**
 * The API client. The server's base URL is one setting, the system property [SERVER]; the start
 * and the tests set it to the stand-in server's loopback address.
 */
object ApiClient {

    const val SERVER = "pocketfood.server"

    private var url: String? = null
    private var api: GameApi? = null

    /** The API for the server the setting names now; a non-2xx answer raises HttpStatusException. */
    @Synchronized
    fun api(): GameApi {
        val base = System.getProperty(SERVER) ?: throw UnknownHostException("$SERVER is not set")
        // The cached API is reused only if it was built for the same base. Any other base builds a
        // new client, and both fields are replaced under the lock.
        api?.takeIf { url == base }?.let { return it }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            if (!response.isSuccessful) {
                response.close()
                throw HttpStatusException(response.code)
            }
            response
        }.build()
        return Retrofit.Builder().baseUrl(base).client(client)
            .addConverterFactory(GsonConverterFactory.create(JsonCodec.gson)).build()
            .create(GameApi::class.java).also { url = base; api = it }
    }
}
