/*
 * Decodes one promotion entry with kotlinx.serialization, mapping snake_case JSON keys onto the
 * two Boolean button flags.
 */
package jp.co.dorneren.fodviewer.tv.model.promotion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent other_button key decodes as null through the default value.
 */
@Serializable
data class PromotionItem(
    val title: String,
    val description: String,
    @SerialName("is_tos_button")
    val isTosButton: Boolean,
    @SerialName("is_privacy_policy_button")
    val isPrivacyPolicyButton: Boolean,
    @SerialName("other_button")
    val otherButton: PromotionItemButton? = null,
)
