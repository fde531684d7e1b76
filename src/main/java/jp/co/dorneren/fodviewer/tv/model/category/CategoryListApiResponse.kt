/*
 * Holds one decoded genre response: its ID, its name, the pickup images and a list of category
 * program lists. Callers run resolveImages before building UI cells from the categories.
 */
package jp.co.dorneren.fodviewer.tv.model.category

import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfCategoryCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryListApiResponse(
    @SerialName("genre_id")
    val genreId: String,
    @SerialName("genre_name")
    val genreName: String,
    @SerialName("pickup_images")
    val pickupImages: List<ProgramItem>,
    val categories: List<ProgramListApiResponse>
) : HasImageResolvable {

    /**
     * Rebuilds the list on every access, producing one cell per category in the same order.
     */
    val uiElements: List<ShelfCategoryCellItem>
        get() {
            return categories.map {
                it.toShelfCategoryCellItem()
            }
        }

    /**
     * Resolves the categories one after another, each waiting for the previous suspend call;
     * pickupImages are not passed to the resolver.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        categories.forEach { 
            it.resolveImages(resolver)
        }
    }
}
