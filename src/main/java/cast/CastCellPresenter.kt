/*
 * Presents cast-member cells in a shelf row, each drawn by a CastItemView showing a name and an
 * image. The companion supplies the row presenter that lays these cells out with overlapping
 * spacing and a start margin. Binding copies the item's fields into the view, and unbinding clears
 * the image so a recycled view drops it.
 */
package cast

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import shelf.ShelfRowPresenter
import shelf.TypedPresenter
import fod.tv.ui.CastItemView

class CastCellPresenter : TypedPresenter<CastCellItem>() {

    companion object {
        fun createRowPresenter(): ShelfRowPresenter = CastRowPresenter()
    }

    override fun onCreateView(parent: ViewGroup): TypedPresenter.ViewHolder =
        TypedPresenter.ViewHolder(CastItemView(parent.context))

    override fun onBindView(viewHolder: TypedPresenter.ViewHolder, item: CastCellItem?) {
        (viewHolder.itemView as CastItemView).apply {
            outlineProvider = null
            // A null item shows an empty title and no image.
            titleText = item?.name ?: ""
            imageUri = item?.imageUrl
        }
    }

    override fun onUnbindView(viewHolder: TypedPresenter.ViewHolder) {
        (viewHolder.itemView as CastItemView).imageUri = null
    }

    /**
     * 出演者セルを表示するのに利用されるRow
     */
    private class CastRowPresenter : ShelfRowPresenter(0, headerMarginBottom = 13) {
        override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(vh)
            val gridView = (vh as ListRowPresenter.ViewHolder).gridView
            // Negative spacing makes neighbouring cells overlap; at density 2.0, -10 dp becomes
            // -20 px.
            gridView.setHorizontalSpacing((-10 * gridView.context.resources.displayMetrics.density).toInt())
            (gridView.layoutParams as ViewGroup.MarginLayoutParams).let {
                // The start margin is written back through layoutParams so the grid picks up the
                // changed margin.
                it.marginStart = (6 * gridView.context.resources.displayMetrics.density).toInt()
                gridView.layoutParams = it
            }
        }
    }
}
