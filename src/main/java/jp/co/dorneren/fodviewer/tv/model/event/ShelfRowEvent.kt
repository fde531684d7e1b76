/*
 * Defines the closed set of events a shelf row emits: loading, history and my-list refresh,
 * initial and remaining display, errors, paging failure, focus and selection. The base class holds
 * an optional CellItems that only the focus and selection events fill in; every other event leaves
 * it null.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

sealed class ShelfRowEvent(val item: CellItems? = null) : Event() {

    class InitialShelvesDisplayingEvent(
        val isLoading: Boolean
    ) : ShelfRowEvent()

    class RefreshHistoryShelfEvent(
        val programId: ProgramId?
    ) : ShelfRowEvent()

    class RefreshMyListShelfEvent(
        val programId: ProgramId?
    ) : ShelfRowEvent()

    object ShelfInitializedDisplayEvent : ShelfRowEvent()

    object ShelfInitializedEvent : ShelfRowEvent()

    object ShelfRemainderDisplayEvent : ShelfRowEvent()

    class ShelfItemApiErrorEvent(
        val apiErrorType: ApiErrorType,
        val appError: AppError
    ) : ShelfRowEvent()

    class ShelfItemErrorEvent(
        val message: String
    ) : ShelfRowEvent()

    /**
     * The item arrives as Any, and the safe cast keeps it only when it is a CellItems, so any
     * other type gives a null item instead of failing.
     */
    class ShelfItemFocusedEvent(
        item: Any
    ) : ShelfRowEvent(item as? CellItems)

    class ShelfItemSelectedEvent(
        item: Any,
        val index: Int,
        val shelfItem: ShelfItem? = null
    ) : ShelfRowEvent(item as? CellItems)

    class ShelfItemPagingError(
        val shelfItem: ShelfItem
    ) : ShelfRowEvent()
}
