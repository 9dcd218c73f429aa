/*
 * Derives keys and signatures with HMAC-SHA256 and encrypts text through TextCipher. A request
 * needs them in order: packageSecret first, then bodyKey and reqTag from it, then encryptBody,
 * then reqId over the JSON and the resulting cipher text.
 */
package androidx.core

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The request crypto. appKey() is the app key, the one setting both the app and the stand-in server
 * (stubs/) use: it encrypts rcs, reqTag and the save file and signs reqID. Each request body is
 * encrypted under a key derived from the package secret (packageSecret), which the server learns from reqTag.
 */
object RequestCrypto {

    /**
     * A compile-time constant shared by appKey, bodyKey, reqId and reqTag.
     */
    private const val KEY = "pocketfood.v1.app-key"

    fun appKey(): String = KEY

    /**
     * The output is lowercase hex, 64 characters for the 32-byte digest. Each byte is formatted
     * with %02x, which prints negative bytes as their unsigned two-digit value, and both strings
     * are encoded with Kotlin's default UTF-8.
     */
    private fun hmac(key: String, text: String) = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** The package secret: the package name signed with the install's own secret (AppSettings.installSecret). */
    fun packageSecret(packageName: String, secret: String): String = hmac(secret, packageName)

    /** The body key for a package secret. */
    fun bodyKey(packageSecret: String): String = hmac(KEY, "body:$packageSecret")

    /** Encrypts a request body. */
    fun encryptBody(json: String, key: String): String = TextCipher.encrypt(json, key)

    /** reqID: the body's JSON and cipher text signed with the app key. */
    fun reqId(json: String, body: String?): String = hmac(KEY, json + (body ?: ""))

    /** reqTag: the package secret encrypted under the app key. */
    fun reqTag(packageSecret: String): String = TextCipher.encrypt(packageSecret, KEY)
}
