/*
 * Builds shelf rows either from a fixed list of cell items or from a paged flow. Each static
 * factory makes a ShelfHeaderItem and an adapter, then calls one of the two constructors.
 * List-based rows get a PresenterAdapter and do nothing more. Paged rows get a PagingDataAdapter
 * and start two collectors in the given lifecycle scope. One collector turns refresh load states
 * into EventBus events, and the other feeds each value emitted by the flow into the adapter.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import cast.CellPresenterSelector
import app.ids.EventBus
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import kotlinx.coroutines.flow.Flow
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow

class MyListListRow : ShelfRow {

    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter,
    ) : super(headerItem, typedAdapter)

    /**
     * The collectors start as soon as the row is built and run for as long as lifecycleScope
     * allows. The shelfItem is used only to label the error event.
     */
    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<*>,
        shelfItem: ShelfItem,
    ) : super(headerItem, pagingAdapter) {
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) {
            // On an error refresh, the paging-error event is posted first. The check below then
            // also posts InitialShelvesDisplayingEvent(false), so one error produces two events in
            // that order.
            if (it.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.ShelfItemPagingError(shelfItem))
            }
            if (it.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }
        // Each emitted value must be a PagingData. Its element type is not checked here, so a
        // different item type only fails later, when the adapter reads the items.
        dataFlow.collectIn(lifecycleScope) { pagingData ->
            @Suppress("UNCHECKED_CAST")
            pagingAdapter.submitData(pagingData as PagingData<CellItems>)
        }
    }

    companion object {
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>): MyListListRow = fromMapEntry(e.key, e.value)

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<*>,
            lifecycleScope: LifecycleCoroutineScope,
        ): MyListListRow {
            val header = ShelfHeaderItem(key)
            // CellItemsComparator lets the adapter tell which items changed when new paging data
            // arrives.
            val adapter = PagingDataAdapter(
                CellPresenterSelector.create(),
                CellItemsComparator
            )
            return MyListListRow(header, adapter, lifecycleScope, value, key)
        }

        @JvmStatic
        fun fromMapEntry(
            key: ProgramListApiResponse,
            value: List<CellItems>,
        ): MyListListRow {
            // The header comes from the response converted with asShelfItem. A list-backed row
            // like this never posts any load-state events.
            val header = ShelfHeaderItem(key.asShelfItem())
            val adapter = PresenterAdapter(CellPresenterSelector.create(), value)
            return MyListListRow(header, adapter)
        }

        @JvmStatic
        fun fromMapEntry(
            key: ShelfItem,
            value: List<CellItems>,
        ): MyListListRow {
            val header = ShelfHeaderItem(key)
            val adapter = PresenterAdapter(CellPresenterSelector.create(), value)
            return MyListListRow(header, adapter)
        }
    }
}
