/*
 * Makes a new Cipher on every call through cipher, so encrypt and decrypt share no cipher state
 * between calls.
 */
package androidx.core

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The text cipher: AES-256/CBC under the SHA-256 of a key string, a fresh IV before the cipher
 * text, all in Base64. encrypt serves request bodies, rcs, reqTag and the save file; decrypt reads them.
 */
object TextCipher {

    private fun cipher(mode: Int, key: String, iv: ByteArray) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES"), IvParameterSpec(iv))
    }

    fun encrypt(plain: String, key: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(iv + cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(text: String, key: String): String {
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        // The first 16 decoded bytes are the IV and the rest the cipher text; decoded input under
        // 16 bytes gives doFinal a negative length and it throws. Text and bytes both use Kotlin's
        // UTF-8 default.
        return String(cipher(Cipher.DECRYPT_MODE, key, bytes.copyOf(16)).doFinal(bytes, 16, bytes.size - 16))
    }
}
