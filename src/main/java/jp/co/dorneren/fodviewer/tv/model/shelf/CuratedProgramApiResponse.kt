/*
 * Deserializes a curated program shelf from the JSON key "like", using an empty list when it is
 * missing, and maps the programs to program cells and resolves each program's image.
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
data class CuratedProgramApiResponse(
    @SerialName("like") val programs: List<ProgramItem> = emptyList(),
) : HasImageResolvable, HasUiElements {
    /**
     * Rebuilt from programs on every read rather than cached, passing false to each conversion.
     */
    override val uiElements: List<ProgramCellItem>
        get() = programs.map { it.toProgramCellItem(false) }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        programs.forEach { it.resolveImage(resolver) }
    }
}
