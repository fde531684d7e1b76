/*
 * Wraps a search reply with a response code, search info and a list of SearchProgramItem; that
 * list feeds both image resolution and conversion to UI cells.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchResultResponse(
    @SerialName("response_code")
    val responseCode: String,
    @SerialName("search_info")
    val searchInfo: SearchInfo,
    @SerialName("search_result")
    val searchResult: List<SearchProgramItem>
) : HasImageResolvable {
    /**
     * Computed on every read, so each access builds a new list with one ProgramCellItem per
     * result, in the same order.
     */
    val uiElements: List<ProgramCellItem>
        get() = searchResult.map { item ->
            item.toProgramCellItem()
        }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        searchResult.forEach { it.resolveImage(resolver) }
    }
}
