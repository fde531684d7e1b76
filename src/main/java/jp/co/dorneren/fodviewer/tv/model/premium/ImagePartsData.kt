/*
 * Serializable image data whose src key has no default, so it must appear.
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImagePartsData(
    @SerialName("src") val srcUrl: String
)
