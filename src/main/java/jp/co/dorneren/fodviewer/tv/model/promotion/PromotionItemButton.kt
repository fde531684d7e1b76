/*
 * Serializable pairing of a button title with its PromotionDialog.
 */
package jp.co.dorneren.fodviewer.tv.model.promotion

import kotlinx.serialization.Serializable

@Serializable
data class PromotionItemButton(
    val title: String,
    val dialog: PromotionDialog,
)
