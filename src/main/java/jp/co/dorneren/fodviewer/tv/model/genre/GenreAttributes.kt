/*
 * Holds one decoded genre entry, with both image fields defaulting when missing, and converts it
 * to a shelf cell item carrying its name, id and first image.
 */
package jp.co.dorneren.fodviewer.tv.model.genre

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenreAttributes(
    @SerialName("genre_id")
    val genreId: GenreId,
    @SerialName("genre_name")
    val genreName: String,
    @SerialName("image_urls")
    val thumbnails: List<@Contextual Uri> = listOf(),
    @SerialName("image_url")
    @Contextual
    val imageUrl: Uri = Uri.EMPTY,
) {
    /**
     * With an empty image_urls list, falls back to image_url, which defaults to Uri.EMPTY.
     */
    val firstImageUrl by lazy { if (thumbnails.isNotEmpty()) thumbnails[0] else imageUrl }
    val secondImageUrl by lazy { thumbnails[1] }

    fun toShelfCategoryCellItem() = ShelfGenreCellItem(
        name = genreName,
        imageUrl = firstImageUrl,
        genreId = genreId
    )
}
