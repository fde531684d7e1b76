/*
 * Holds a product pack decoded from serialized data: its id, display name and optional rental
 * limit.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Serializable
data class Pack(
    @SerialName("product_id") val productId: ProductId,
    @SerialName("product_name") val productName: String,
    @SerialName("rental_limit") @Contextual val rentalLimit: LocalDateTime? = null,
)
