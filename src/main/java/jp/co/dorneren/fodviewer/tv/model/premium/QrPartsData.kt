/*
 * Holds a QR part's JSON fields. Decoding fails if text or link is absent, since neither has a
 * default, and needOptParam is read under its own property name.
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QrPartsData(
    @SerialName("text") val textData: String,
    @SerialName("fontSize") val fontSizeData: Int = 10,
    @SerialName("fontColor")
    val fontColorData: String = "#7FFFFFFF",
    @SerialName("link") val linkUrl: String,
    val needOptParam: Boolean = false,
)
