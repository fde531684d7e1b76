/*
 * Decodes the trailer API's "trailer" array into program items, falling back to an empty list when
 * the key is absent, and offers those items both as UI cells and for image resolution.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Trailer 取得 API のレスポンス
 */
@Serializable
data class TrailerApiResponse(
    @SerialName("trailer")
    val trailers: List<ProgramItem> = emptyList()
) : HasUiElements, HasImageResolvable {

    /**
     * The list is rebuilt on every read, so it is not cached.
     */
    override val uiElements: List<LiveCellItem>
        get() = trailers.map { it.toLiveCellItem() }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        // Items are resolved one after another, in list order.
        trailers.forEach { item ->
            item.resolveImage(resolver)
        }
    }
}
