/*
 * Deserializes a cast shelf from the JSON key "person", using an empty list when it is absent, and
 * turns each cast into a cast cell for the UI and resolves its images.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CastShelfApiResponse(
    @SerialName("person") val casts: List<CastDetailApiResponse> = emptyList(),
) : HasImageResolvable, HasUiElements {
    override val uiElements: List<CastCellItem>
        get() = casts.map { it.toCastCellItem() }

    /**
     * Each cast's two resolver calls are awaited in order inside forEach, so the casts resolve one
     * after another.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        casts.forEach {
            it.resolveImages(resolver)
            it.resolveImage(resolver)
        }
    }
}
