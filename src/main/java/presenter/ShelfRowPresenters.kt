package presenter

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PresenterSelector
import cast.CastCellPresenter
import cast.CellItemPresenter
import jp.co.dorneren.fodviewer.tv.model.ui.CastListRow
import shelf.ShelfRow

/**
 * The row presenters of a shelf page: cast rows get the cast row, every other shelf row the
 * program-cell row. ClassPresenterSelector looks a row's class up through its superclasses.
 */
fun createShelfRowPresenter(): PresenterSelector = ClassPresenterSelector()
    .addClassPresenter(CastListRow::class.java, CastCellPresenter.createRowPresenter())
    .addClassPresenter(ShelfRow::class.java, CellItemPresenter.createRowPresenter())
