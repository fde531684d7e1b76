/*
 * Decodes the "new_arrival_lineup" list of programs, empty when that key is missing, and exposes
 * it as lineup program cells and as items whose images a resolver fills in.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewLineupApiResponse(
    @SerialName("new_arrival_lineup") val newLineup: List<ProgramItem> = emptyList(),
) : HasImageResolvable, HasUiElements {
    /**
     * Computed on each access rather than cached.
     */
    override val uiElements: List<ProgramCellItem> get() {
        return newLineup.map { it.toNewLineupProgramCellItem() }
    }

    override suspend fun resolveImages(imageUriResolver: ImageUriResolver) {
        // Resolves images in list order, one at a time.
        newLineup.forEach {
            it.resolveImage(imageUriResolver)
        }
    }
}
