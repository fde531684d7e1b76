/*
 * Decodes one promotion from JSON via kotlinx.serialization; SerialName maps keys such as
 * image_url and buttons onto differently named properties.
 */
package jp.co.dorneren.fodviewer.tv.model.promotion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Promotion(
    @SerialName("id") val promotionId: String,
    @SerialName("image_url") val imageUrl: String,
    @SerialName("promotion") val promotionItem: PromotionItem,
    @SerialName("buttons") val promotionButtons: List<PromotionButton>
)
