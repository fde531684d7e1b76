/*
 * Maps a category listing from JSON, with "lineups" as its programs, into shelf and cell models
 * for the UI, and resolves the programs' images through an ImageUriResolver. Category id, name and
 * sort fall back to defaults when they are absent, while lineups must be present.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfCategoryCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramListApiResponse(
    @SerialName("category_id")
    @Serializable(with = CategoryIdAsStringSerializer::class)
    val categoryId: CategoryId = CategoryId.NONE,
    @SerialName("category_name") val title: String = "",
    @SerialName("sort")
    val sort: String = "",
    @SerialName("lineups") val programs: List<ProgramItem>
) : HasImageResolvable {
    fun asShelfItem(): ShelfItem {
        return ShelfItem(
            shelfId = ShelfId.fromCategoryId(categoryId),
            shelfType = ShelfType.CATEGORY,
            title = title
        )
    }

    fun getCategorySort(): CategorySort {
        return CategorySort.getSortListDataValue(sort)
    }

    /**
     * Rebuilt on every access, with badges hidden on every cell.
     */
    val uiElements: List<ProgramCellItem> get() {
        return programs.map { it.toProgramCellItem(showBadge = false) }
    }

    fun toShelfCategoryCellItem(): ShelfCategoryCellItem {
        return ShelfCategoryCellItem(
            name = title,
            imageUrl = programs.first().imageUrl,
            categoryId = categoryId
        )
    }

    override suspend fun resolveImages(resolver: ImageUriResolver) {
        // Resolves one program at a time, in list order.
        programs.forEach { it.resolveImage(resolver) }
    }
}
