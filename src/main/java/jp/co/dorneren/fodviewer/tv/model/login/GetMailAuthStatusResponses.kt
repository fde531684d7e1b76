/*
 * Deserialized reply carrying a result code and a numeric mail auth status flag.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetMailAuthStatusResponses(
    @SerialName("result_code")
    val resultCode: String,
    @SerialName("mail_auth_status")
    val mailAuthStatus: Int,
) {
    /**
     * Any nonzero status, not only 1, counts as true.
     */
    fun toAuthStatus(): Boolean = mailAuthStatus != 0
}
