/*
 * Decodes the result_code and hash_key JSON fields, where a missing hash_key falls back to its
 * default.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IssueAuthCodeAppResponses(
    @SerialName("result_code")
    val resultCode: String,
    @SerialName("hash_key")
    val hashKey: String = ""
)
