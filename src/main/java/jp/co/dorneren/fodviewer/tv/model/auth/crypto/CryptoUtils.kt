/*
 * Encrypts strings with AES in ECB mode and PKCS7 padding into Base64 text, and decrypts Base64 or
 * hex input back to strings. Each text-form decrypt converts its input to bytes and hands them to
 * the byte-array decrypt, which, like encrypt, builds a new Cipher on every call, so calls share
 * no state.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.crypto

import android.annotation.SuppressLint
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import android.util.Base64
import okio.ByteString.Companion.decodeHex

@SuppressLint("GetInstance")
object CryptoUtils {

    private const val DEFAULT_AES_KEY = "PLACEHOLDER_KEY1"
    private const val ALGORITHM = "AES"
    private const val ECB_METHOD = "AES/ECB/PKCS7Padding"

    private fun encrypt(text: ByteArray, key: String = DEFAULT_AES_KEY): String {
        val cipher = Cipher.getInstance(ECB_METHOD)
        // The key string's bytes become the AES key directly, so they must be 16, 24 or 32 bytes
        // long or init throws.
        val keySpec = SecretKeySpec(key.toByteArray(), ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        val result = cipher.doFinal(text)
        return String(Base64.encode(result, Base64.DEFAULT))
    }

    fun encrypt(text: String, key: String = DEFAULT_AES_KEY): String {
        return encrypt(text.toByteArray(), key)
    }

    fun decrypt(src: ByteArray, key: String = DEFAULT_AES_KEY): String {
        val cipher = Cipher.getInstance(ECB_METHOD)
        val keySpec = SecretKeySpec(key.toByteArray(), ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        val result = cipher.doFinal(src)
        return String(result)
    }

    // Returns an empty string when the input cannot be decoded
    fun decrypt(src: String, key: String = DEFAULT_AES_KEY): String {
        // Only Base64 decoding failures are caught here; padding or key errors from the byte-array
        // decrypt still throw.
        val data = runCatching { Base64.decode(src, Base64.DEFAULT) }.getOrNull() ?: return ""
        return decrypt(src = data, key = key)
    }

    fun decryptHexString(hexString: String, key: String = DEFAULT_AES_KEY): String {
        // decodeHex throws on odd-length or non-hex input, and nothing here catches it.
        val decodedHexData = hexString.decodeHex().toByteArray()
        return decrypt(decodedHexData, key)
    }

    fun decryptMailString(mailString: String): String {
        val key = "PLACEHOLDER_KEY2"
        return decryptHexString(mailString, key)
    }
}
