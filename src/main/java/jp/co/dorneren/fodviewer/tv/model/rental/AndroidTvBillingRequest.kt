/*
 * Serializable request body holding a receipt, its signature and a ref string.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import kotlinx.serialization.Serializable

@Serializable
data class AndroidTvBillingRequest(
    val receipt: String,
    val signature: String,
    val ref: String
)
