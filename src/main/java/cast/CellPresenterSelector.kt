package cast

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PresenterSelector
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfCategoryCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem

/**
 * The presenters of shelf cells: cast cells get the cast cell, genre and category cells the
 * category card, every other CellItems the program cell. ClassPresenterSelector looks an item's class up through its superclasses.
 */
object CellPresenterSelector {
    fun create(): PresenterSelector = ClassPresenterSelector()
        .addClassPresenter(CastCellItem::class.java, CastCellPresenter())
        .addClassPresenter(ShelfGenreCellItem::class.java, ShelfCategoryCellPresenter())
        .addClassPresenter(ShelfCategoryCellItem::class.java, ShelfCategoryCellPresenter())
        .addClassPresenter(CellItems::class.java, CellItemPresenter())
}
