/*
 * Decodes the "lineups" array into rental items. Image resolution runs item by item, and
 * uiElements maps every item through toProgramCellItem, so it must be read only after
 * resolveImages finishes.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RentalProgramList(
    @SerialName("lineups")
    val programs: List<RentalProgramItem>,
) : HasImageResolvable {

    val uiElements: List<ProgramCellItem>
        get() = programs.map(RentalProgramItem::toProgramCellItem)

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        // Each resolve suspends in turn, and a failure leaves the later items unresolved.
        programs.forEach {
            it.resolveImage(resolver)
        }
    }
}
