/*
 * Serializable response whose uid field holds an encrypted value.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import jp.co.dorneren.fodviewer.tv.model.auth.crypto.CryptoUtils
import kotlinx.serialization.Serializable

@Serializable
data class BillingResponse(
    val uid: String
) {
    /**
     * Decrypts uid with CryptoUtils, then splits the plaintext on commas into separate strings.
     */
    fun decodeUid(): List<String> = CryptoUtils
        .decrypt(uid)
        .split(",")
}
