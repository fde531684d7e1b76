/*
 * Grid events expose one shared nullable CellItems item.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.ui.CellItems

sealed class GridEvent(
    val item: CellItems?
) : Event() {

    /**
     * Because the argument is Any, the safe cast leaves item null whenever the argument is not a
     * CellItems, so receivers must null-check it.
     */
    class GridItemSelectedEvent(
        item: Any
    ) : GridEvent(item as? CellItems)

    class GridItemFocusedEvent(
        item: Any
    ) : GridEvent(item as? CellItems)

    class GridItemErrorEvent(
        val message: String
    ) : GridEvent(null)

    object GridInitializedEvent : GridEvent(null)
}
