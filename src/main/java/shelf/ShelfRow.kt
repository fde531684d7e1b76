package shelf

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import i4.b_2

/**
 * Rows hold either a PresenterAdapter or a b_2 source. Both constructors go straight to ListRow.
 */
abstract class ShelfRow : ListRow {

    constructor(headerItem: HeaderItem, typedAdapter: PresenterAdapter) : super(headerItem, typedAdapter)

    constructor(headerItem: HeaderItem, pagingAdapter: b_2) : super(headerItem, pagingAdapter)

    override fun toString(): String {
        return this::class.java.simpleName + ": Shelf ${headerItem.name}" + " contains $adapter"
    }
}
