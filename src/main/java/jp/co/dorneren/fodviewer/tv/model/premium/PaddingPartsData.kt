/*
 * Serializable model holding one integer, read from the JSON key "height".
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaddingPartsData(
    @SerialName("height")
    val heightData: Int,
)
