/*
 * Builds a Leanback shelf row from either a fixed list of CellItems or a paged flow of them. The
 * list constructor only hands a PresenterAdapter to ShelfRow. The paged constructor also starts
 * two collectors on lifecycleScope: one turns the adapter's refresh load state into ShelfRowEvent
 * posts on EventBus, and the other feeds dataFlow into the adapter.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import androidx.leanback.paging.PagingDataAdapter
import cast.CellPresenterSelector
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow
import kotlinx.coroutines.flow.Flow
import flows.collectIn

class HistoryListRow : ShelfRow {

    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter
    ) : super(headerItem, typedAdapter)

    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<CellItems>>,
        shelfItem: ShelfItem
    ) : super(headerItem, pagingAdapter) {
        // Reports the refresh load state of the paged shelf as row events
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) { state ->
            if (state.refresh is LoadState.Error) {
                // A refresh error is reported with shelfItem, and ends the displaying state below
                // as a finished refresh does.
                EventBus.post(ShelfRowEvent.ShelfItemPagingError(shelfItem))
            }
            // Each refresh state posts at most two events in this order: Loading posts true,
            // NotLoading posts false, and Error posts the paging error and then false. A Loading
            // then NotLoading cycle therefore yields true followed by false.
            if (state.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (state.refresh is LoadState.NotLoading || state.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }
        // Each PagingData emitted by dataFlow is handed to the adapter through submitData, in
        // emission order.
        dataFlow.collectIn(lifecycleScope) {
            pagingAdapter.submitData(it)
        }
    }

    companion object {
        /**
         * Passes entry.key and entry.value to the ProgramListApiResponse overload, which Kotlin
         * picks from the key's type.
         */
        @JvmStatic
        fun fromMapEntry(entry: Map.Entry<ProgramListApiResponse, List<CellItems>>) =
            fromMapEntry(entry.key, entry.value)

        /**
         * The same ShelfItem serves as the header and as the payload of paging error events.
         * CellItemsComparator lets the PagingDataAdapter compare items when new paging data is
         * submitted.
         */
        @JvmStatic
        fun fromPagedMapEntry(key: ShelfItem, value: Flow<PagingData<CellItems>>, lifecycleScope: LifecycleCoroutineScope) =
            HistoryListRow(
                ShelfHeaderItem(key),
                PagingDataAdapter(
                    CellPresenterSelector.create(),
                    CellItemsComparator
                ),
                lifecycleScope,
                value,
                key
            )

        /**
         * The response is turned into a ShelfItem only for the header. The list is fixed, so this
         * row posts no load-state events.
         */
        @JvmStatic
        fun fromMapEntry(key: ProgramListApiResponse, value: List<CellItems>) = HistoryListRow(
            ShelfHeaderItem(key.asShelfItem()),
            PresenterAdapter(CellPresenterSelector.create(), value)
        )

        @JvmStatic
        fun fromMapEntry(key: ShelfItem, value: List<CellItems>) = HistoryListRow(
            ShelfHeaderItem(key),
            PresenterAdapter(CellPresenterSelector.create(), value)
        )
    }
}
