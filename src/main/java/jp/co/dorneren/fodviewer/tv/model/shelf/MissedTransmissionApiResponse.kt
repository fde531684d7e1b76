/*
 * Decodes the "minogashi" array into episode items, or an empty list if absent, and turns them
 * into missed-transmission cells for the UI.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.episode.ProgramEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import jp.co.dorneren.fodviewer.tv.model.ui.MissedTransmissionCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissedTransmissionApiResponse(
    @SerialName("minogashi")
    val missedTransmissions: List<ProgramEpisodeItem> = emptyList()
) : HasImageResolvable, HasUiElements {

    /**
     * Rebuilt on every read by mapping each item in order; no result is cached.
     */
    override val uiElements: List<MissedTransmissionCellItem> get() {
        return missedTransmissions.map { it.toMissedTransmissionCellItem() }
    }

    /**
     * Resolves images one at a time in list order, passing true as the second argument to each
     * item's resolveImage.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        missedTransmissions.forEach { missed ->
            missed.resolveImage(resolver, true)
        }
    }
}
