/*
 * Holds a cast member saved to My List, with its timestamps, and turns it into a cast cell item
 * for the UI.
 */
package app.mylist4

import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem

data class MyListCast(
    val personId: CastId,
    val name: String,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime,
) {
    /**
     * Suspends while the resolver looks up the image URL by the person id, which is also passed on
     * as the cell's cast id.
     */
    suspend fun toCellItem(resolver: ImageUriResolver): CastCellItem =
        CastCellItem(
            name = this.name,
            imageUrl = resolver.resolve(this.personId),
            castId = this.personId,
        )

    companion object
}
