/*
 * Reads a search condition from the JSON keys id, text and value, where text fills name. It can
 * turn into condition data with an empty list, or into a shelf item keyed by its id.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchConditionAttributes(
    val id: String,
    @SerialName("text") val name: String,
    val value: String,
) {
    fun toConditionData() = SearchConditionData(id, name, value, emptyList())
    fun toShelfItem() = ShelfItem(
        shelfId = ShelfId(id),
        title = name
    )
}
