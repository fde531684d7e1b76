package shelf

import androidx.leanback.widget.ObjectAdapter
import i4.b_2
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem

abstract class PagingShelfHeaderItem(
    shelfItem: ShelfItem,
    source: b_2,
) : ShelfHeaderItem(shelfItem) {
    interface HeaderCallback {
        fun onUpdate()
    }

    var callback: HeaderCallback? = null

    abstract fun updateHeader(firstItem: Any)

    /**
     * The observer is given to source once, at construction. Nothing here takes it back.
     */
    init {
        source.l(PagingAdapterObserver(source, this))
    }

    class PagingAdapterObserver(
        private val source: b_2,
        private val owner: PagingShelfHeaderItem,
    ) : ObjectAdapter.DataObserver() {
        override fun a() {
            super.a()
            // Skips an empty source or a null first element, so updateHeader never receives null.
            if (source.n() > 0) {
                source.a(0)?.let { owner.updateHeader(it) }
            }
        }
    }
}
