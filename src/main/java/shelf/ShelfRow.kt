package shelf

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.paging.PagingDataAdapter

/**
 * Rows hold either a PresenterAdapter or a PagingDataAdapter source. Both constructors go straight to ListRow.
 */
abstract class ShelfRow : ListRow {

    constructor(headerItem: HeaderItem, typedAdapter: PresenterAdapter) : super(headerItem, typedAdapter)

    constructor(headerItem: HeaderItem, pagingAdapter: PagingDataAdapter<*>) : super(headerItem, pagingAdapter)

    override fun toString(): String {
        return this::class.java.simpleName + ": Shelf ${headerItem.name}" + " contains $adapter"
    }
}
