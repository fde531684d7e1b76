/*
 * Binds genre and category shelf cells to a ShelfCategoryItemView: the view is created empty, gets
 * the item's name and image URL on bind, and has its image cleared on unbind before the view is
 * reused for another item.
 */
package cast

import android.view.ViewGroup
import fod.tv.ui.ShelfCategoryItemView
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfCategoryCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import shelf.TypedPresenter

/**
 * The genre and category cells of a shelf (ShelfGenreListRow, ShelfCategoryListRow): the name
 * under the image.
 */
class ShelfCategoryCellPresenter : TypedPresenter<CellItems>() {

    override fun onCreateView(parent: ViewGroup): TypedPresenter.ViewHolder =
        TypedPresenter.ViewHolder(ShelfCategoryItemView(parent.context))

    override fun onBindView(viewHolder: TypedPresenter.ViewHolder, item: CellItems?) {
        (viewHolder.itemView as ShelfCategoryItemView).apply {
            // Any other CellItems subtype, or null, leaves the view's text and image as they were.
            when (item) {
                is ShelfGenreCellItem -> { titleText = item.name; imageUri = item.imageUrl }
                is ShelfCategoryCellItem -> { titleText = item.name; imageUri = item.imageUrl }
                else -> Unit
            }
        }
    }

    override fun onUnbindView(viewHolder: TypedPresenter.ViewHolder) {
        (viewHolder.itemView as ShelfCategoryItemView).imageUri = null
    }
}
