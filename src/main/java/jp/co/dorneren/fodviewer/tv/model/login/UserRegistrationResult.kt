/*
 * Decodes the JSON reply from user registration and wraps its login token string in a
 * FodIdLoginToken for callers.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the token key is absent from the JSON, decoding falls back to the declared default.
 */
@Serializable
data class UserRegistrationResult(
    @SerialName("result_code")
    val resultCode: String,
    @SerialName("fodid_login_token")
    val fodIdLoginToken: String = "",
    val uid: String? = null,
) {
    fun toFodIdLoginToken() : FodIdLoginToken {
        return FodIdLoginToken(fodIdLoginToken)
    }
}
