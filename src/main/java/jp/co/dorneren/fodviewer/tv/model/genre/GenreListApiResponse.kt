/*
 * Decodes a response's genres array and exposes it as shelf cell items, one per genre, in order.
 */
package jp.co.dorneren.fodviewer.tv.model.genre

import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenreListApiResponse(
    @SerialName("genres")
    val genres: List<GenreAttributes>
) {
    /**
     * Remapped on each read.
     */
    val uiElements: List<ShelfGenreCellItem> get() = genres.map { it.toShelfCategoryCellItem() }
}
