/*
 * Models one genre-style search condition decoded by kotlinx.serialization, where JSON "text"
 * fills name, carrying nested category attributes.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchConditionData(
    val id: String,
    @SerialName("text")
    val name: String,
    val value: String,
    val category: List<SearchConditionAttributes>,
) {
    /**
     * Flattens this entry to one attribute, dropping the category list.
     */
    fun toAttributesItem() = SearchConditionAttributes(
        id = id,
        name = name,
        value = value
    )
}
