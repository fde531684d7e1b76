/*
 * Serializable request body sending a mail address under the mail_address key.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IssueAuthCodeApp(
    @SerialName("mail_address")
    val mailAddress: String
)
