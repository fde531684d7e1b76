package app.util

import android.util.Base64

/**
 * Store receipts (Google Play purchase JSON, Amazon receipt id) go to the server's receipt
 * verification endpoints base64-encoded: UTF-8 bytes, one line.
 */
object ReceiptEncoder {
    fun encode(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
