/*
 * Holds a cast recommendation response whose JSON keys rqid, spec and person fill properties that
 * default to empty, so absent keys still deserialize; uiElements re-maps items to cell items on
 * every read.
 */
package jp.co.dorneren.fodviewer.tv.model.recommendation

import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CastRecommendationList(
    @SerialName("rqid")
    val reqId: String = "",
    @SerialName("spec")
    val specId: String = "",
    @SerialName("person")
    val items: List<CastDetailApiResponse> = emptyList()
) : HasImageResolvable {
    companion object {
        val EMPTY = CastRecommendationList()
    }

    val uiElements: List<CastCellItem>
        get() = items.map { it.toCastRecommendationCellItem() }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        items.forEach {
            it.resolveImage(resolver)
            // Each item resolves its image first, then is handed this list through setReference.
            it.setReference(this)
        }
    }
}
