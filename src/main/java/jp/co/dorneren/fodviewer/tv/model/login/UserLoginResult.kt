/*
 * Maps a login response from snake_case JSON keys, where only result_code must be present.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserLoginResult(
    @SerialName("result_code")
    val resultCode: String,
    @SerialName("mail_auth_status")
    val mailAuthStatus: Int = 0,
    @SerialName("fodid_login_token")
    val fodIdLoginToken: String = "",
    @SerialName("hash_key")
    val hashKey: String = ""
) {
    /**
     * Wraps the stored token string without checking it, so when the key was absent the default is
     * wrapped.
     */
    fun toFodIdLoginToken(): FodIdLoginToken {
        return FodIdLoginToken(fodIdLoginToken)
    }
}
