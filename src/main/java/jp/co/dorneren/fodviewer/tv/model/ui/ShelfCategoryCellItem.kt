/*
 * Value-equal cell item holding a category's optional name, its image Uri and its CategoryId.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId

data class ShelfCategoryCellItem(
    val name: String?,
    val imageUrl: Uri,
    val categoryId: CategoryId
) : CellItems()
