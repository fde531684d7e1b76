/*
 * Holds special items decoded from the key special, empty when that key is absent, and adapts them
 * for the UI and for image resolution. uiElements builds a new cell list on each read.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.special.SpecialItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.HasUiElements
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpecialShelfApiResponse(
    @SerialName("special") val specials: List<SpecialItem> = emptyList(),
) : HasImageResolvable, HasUiElements {

    override val uiElements: List<CellItems> get() {
        return specials.map { it.toCellItems() }
    }

    /**
     * Resolves the items one after another in list order, and an empty list returns at once.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        specials.forEach { it.resolveImage(resolver) }
    }
}
