/*
 * Holds one result code string, which kotlinx.serialization maps to the JSON field result_code.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResendAuthCodeAppResponses(
    @SerialName("result_code")
    val resultCode: String,
)
