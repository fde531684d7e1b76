/*
 * Describes one decoded shelf: shelf_id and title must be present, while a missing shelf_type or
 * recommended_shelf_id becomes null.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShelfItem(
    @SerialName("shelf_id")
    val shelfId: ShelfId,
    @SerialName("shelf_type")
    val shelfType: ShelfType? = null,
    val title: String,
    @SerialName("recommended_shelf_id")
    val recommendedShelfId: String? = null,
)
