/*
 * Serializable response that splits premium-entry parts into header, body and footer lists, each
 * read from its matching JSON key.
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each section defaults to null, so a missing key still decodes without error.
 */
@Serializable
data class PremiumEntryApiResponse(
    @SerialName("header")
    val headerData: List<PremiumPartsData>? = null,
    @SerialName("body")
    val bodyData: List<PremiumPartsData>? = null,
    @SerialName("footer")
    val footerData: List<PremiumPartsData>? = null,
)
