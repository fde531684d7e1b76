/*
 * Serializable request body holding an Amazon user id, a receipt and a ref string.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FireTvBillingRequest(
    @SerialName("amazon_uid")
    val amazonUid: String,
    val receipt: String,
    val ref: String
)
