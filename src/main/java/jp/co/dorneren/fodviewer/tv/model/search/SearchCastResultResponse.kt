/*
 * Holds a cast search response read with kotlinx.serialization and turns its result items into
 * cast cells for the UI. The same items are passed, one by one and in list order, to an image
 * resolver.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchCastResultResponse(
    @SerialName("response_code") val responseCode: String,
    @SerialName("search_info") val searchInfo: SearchInfo,
    @SerialName("search_result") val searchResult: List<SearchCastItem>,
) : HasImageResolvable {
    /**
     * This list is built again on every read because nothing caches it. It keeps the order of
     * searchResult.
     */
    val uiElements: List<CastCellItem>
        get() = searchResult.map { it.toCastCellItem() }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        searchResult.forEach { it.resolveImage(resolver) }
    }
}
