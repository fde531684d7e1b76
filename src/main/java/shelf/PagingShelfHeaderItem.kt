/*
 * A shelf header whose content follows a paging adapter. Construction registers an observer on the
 * source, and each change that leaves at least one element passes the first non-null element to
 * the subclass's updateHeader.
 */
package shelf

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.paging.PagingDataAdapter
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem

abstract class PagingShelfHeaderItem(
    shelfItem: ShelfItem,
    source: PagingDataAdapter<*>,
) : ShelfHeaderItem(shelfItem) {
    interface HeaderCallback {
        fun onUpdate()
    }

    var callback: HeaderCallback? = null

    abstract fun updateHeader(firstItem: Any)

    init {
        source.registerObserver(PagingAdapterObserver(source, this))
    }

    class PagingAdapterObserver(
        private val source: PagingDataAdapter<*>,
        private val owner: PagingShelfHeaderItem,
    ) : ObjectAdapter.DataObserver() {
        override fun onChanged() {
            super.onChanged()
            // An empty source or a null first element leaves the header unchanged.
            if (source.size() > 0) {
                source.get(0)?.let { owner.updateHeader(it) }
            }
        }
    }
}
