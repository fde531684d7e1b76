/*
 * Reads an auth code check reply: a result code plus a login token.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckAuthCodeAppResponses(
    @SerialName("result_code") val resultCode: String,
    @SerialName("fodid_login_token") val fodIdLoginToken: String = ""
) {
        /**
         * When fodid_login_token is absent, the empty default is still wrapped into a
         * FodIdLoginToken.
         */
        fun toFodIdLoginToken()= FodIdLoginToken(fodIdLoginToken)
}
