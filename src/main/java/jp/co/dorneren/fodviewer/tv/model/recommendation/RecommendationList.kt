/*
 * Holds one recommendation response decoded with kotlinx.serialization and turns its raw nested
 * JSON entries into typed items, then into several kinds of UI cells. The items are decoded once
 * and cached. Every UI property maps over that same cached list, and resolveImages changes those
 * same instances, so later UI reads see the resolved images and the back-reference.
 */
package jp.co.dorneren.fodviewer.tv.model.recommendation

import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class RecommendationList(
    @SerialName("rqid") val reqId: String = "",
    @SerialName("spec") val specId: String = "",
    @SerialName("request_title") val reqTitle: String? = null,
    @SerialName("items") private val rawItems: List<List<JsonElement>> = emptyList()
) : HasImageResolvable {

    /**
     * Decoded on first access and then cached. An empty inner list is skipped, so there can be
     * fewer items than rawItems. A decoding error surfaces on this first access, not when the
     * object is built.
     */
    val items: List<RecommendationItem> by lazy {
        rawItems
            .asSequence()
            .mapNotNull { rawItem ->
                rawItem.firstOrNull() // Only the first element of each entry is used
            }.map { jsonElement ->
                defaultDeserializer.decodeFromJsonElement(
                    RecommendationItem.serializer(),
                    jsonElement
                )
            }.toList()
    }

    /**
     * This and the three getters below rebuild their list from items on every read, so each call
     * returns a new list.
     */
    val uiElements: List<RecommendationCellItem>
        get() = items.map { item -> item.toRecommendationCellItem() }

    val seriesUiElements: List<RecommendItem>
        get() = items.map { item -> item.toSeriesRecommendationCellItem() }

    val genreUiElements: List<ProgramCellItem>
        get() = items.map { item -> item.toProgramCellItem() }

    val categoryListUiElements: List<ProgramItem>
        get() = items.map { item -> item.toProgramItem() }


    companion object {
        val EMPTY = RecommendationList()
    }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        items.forEach { item ->
            item.resolveImage(resolver)
            // Links each cached item back to this list. This only lasts because items is lazy and
            // keeps the same instances.
            item.reference = this
        }
    }
}
