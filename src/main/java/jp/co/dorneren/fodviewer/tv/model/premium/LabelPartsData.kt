/*
 * Serializable label data whose text and fontSize keys must appear when decoding.
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LabelPartsData(
    @SerialName("text") val textData: String,
    @SerialName("fontSize") val fontSizeData: Int,
    @SerialName("fontColor") val fontColorData: String = "#80FFFFFF",
)
