/*
 * Carries a user sign-up payload, serialized to JSON under renamed keys such as birth, postcd and
 * auth_code.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so callers must pass every value, including uid even when it is null.
 */
@Serializable
data class UserRegistration(
    @SerialName("mail_address")
    val mailAddress: String,
    val password: String,
    @SerialName("birth")
    val birthYearMonth: String,
    @SerialName("gender")
    val gender: Int,
    @SerialName("postcd")
    val postcode: String,
    @SerialName("mailmagazine")
    val mailMagazine: Int,
    val uid: String?,
    @SerialName("auth_code")
    val authCode: String,
    @SerialName("hash_key")
    val hashKey: String
)
