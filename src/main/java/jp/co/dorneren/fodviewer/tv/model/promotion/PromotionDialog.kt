/*
 * Serializable dialog text and link; property names match the JSON keys directly.
 */
package jp.co.dorneren.fodviewer.tv.model.promotion

import kotlinx.serialization.Serializable

@Serializable
data class PromotionDialog(
    val title: String,
    val description: String,
    val link: String
)
