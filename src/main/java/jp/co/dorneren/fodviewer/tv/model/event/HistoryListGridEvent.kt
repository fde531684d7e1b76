/*
 * History grid events: selection passes its HistoryCellItem as the shared CellItems item, and
 * initialization passes null.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem

sealed class HistoryListGridEvent(
    val item: CellItems?
) : Event() {

    class HistoryItemSelectedEvent(
        item: HistoryCellItem
    ) : HistoryListGridEvent(item as? CellItems)

    object HistoryInitializedEvent : HistoryListGridEvent(null)
}
