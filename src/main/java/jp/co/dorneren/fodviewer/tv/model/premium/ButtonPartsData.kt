/*
 * Serializable button data read from the text and link keys, both empty when missing.
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ButtonPartsData(
    @SerialName("text") val textData: String = "",
    @SerialName("link") val linkUrl: String = ""

)
