package jp.co.dorneren.fodviewer.tv.model.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so a missing key still decodes.
 */
@Serializable
data class ErrorCode(
    val code: String = "",
    val message: String = "",
    @SerialName("result_code")
    val resultCode: String = ""
) {
    // Falls back to the result code when no code is given
    val codeData: String = if (code.isNullOrBlank()) resultCode else code
}
