/*
 * Serializable holder for the login token read from the fodid_login_token JSON key.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FodIdLoginToken(
    @SerialName("fodid_login_token")
    val rawToken: String
)
