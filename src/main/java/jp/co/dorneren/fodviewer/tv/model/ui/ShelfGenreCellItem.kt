/*
 * Genre cell data: an optional display name, an image Uri and a GenreId.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId

data class ShelfGenreCellItem(
    val name: String?,
    val imageUrl: Uri,
    val genreId: GenreId
) : CellItems()
