/*
 * Mail lookup reply; toMailString pairs the encoded string with its decrypted form.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import jp.co.dorneren.fodviewer.tv.model.auth.crypto.CryptoUtils
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetMailResult(
    @SerialName("result_code")
    val resultCode: String,
    @SerialName("mailString")
    val encodedMailString: String = ""

) {
    /**
     * Decrypts anew on each call, not cached.
     */
    fun toMailString() = MailString(
        encodedMailString,
        CryptoUtils.decryptMailString(encodedMailString)
    )
}
