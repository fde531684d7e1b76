/*
 * Decodes the "live" JSON array into episode items, or an empty list when the key is absent, then
 * exposes them as live cells for the UI and resolves each item's image through a supplied
 * resolver.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.episode.ProgramEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveTrailerApiResponse(
    @SerialName("live")
    val trailers: List<ProgramEpisodeItem> = emptyList()
) : HasImageResolvable, HasUiElements {

    /**
     * Rebuilt on every read by mapping trailers in order; nothing is cached.
     */
    override val uiElements: List<LiveCellItem> get() {
        return trailers.map { it.toLiveCellItem() }
    }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        trailers.forEach { trailer ->
            trailer.resolveImage(resolver)
        }
    }
}
