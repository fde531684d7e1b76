/*
 * Serializes a mail address under the JSON name mail_address, while the password field keeps its
 * own name.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserLogin(
    @SerialName("mail_address")
    val mailAddress: String,
    val password: String,
)
