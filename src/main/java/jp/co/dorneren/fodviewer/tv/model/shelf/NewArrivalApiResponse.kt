/*
 * Decodes the "new_arrival" list of episodes, empty when the key is absent, and serves it both as
 * program cells for the UI and as items whose images a resolver fills in.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.episode.ProgramEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewArrivalApiResponse(
    @SerialName("new_arrival") val newArrivals: List<ProgramEpisodeItem> = emptyList(),
) : HasImageResolvable, HasUiElements {
    /**
     * A getter, so the cells are rebuilt from the list on every read.
     */
    override val uiElements: List<ProgramCellItem> get() {
        return newArrivals.map { it.toNewArrivalProgramCellItem(false) }
    }

    override suspend fun resolveImages(imageUriResolver: ImageUriResolver) {
        // Each suspending call finishes before the next begins, so images resolve one at a time.
        newArrivals.forEach {
            it.resolveImage(imageUriResolver)
        }
    }
}
