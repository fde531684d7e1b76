/*
 * Request body that carries an auth code and a hash key, sent as hash_key.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * autologin is 1 unless the caller passes another value.
 */
@Serializable
data class CheckAuthCodeApp(
    val auth_code: String,
    @SerialName("hash_key") val hashKey: String,
    val autologin: Int = 1
)
