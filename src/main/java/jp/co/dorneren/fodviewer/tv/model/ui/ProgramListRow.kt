/*
 * Builds a leanback shelf row of program cells, either from a fixed list through a
 * PresenterAdapter or from a paging flow through a PagingDataAdapter. The companion factories wrap
 * the key in a ShelfHeaderItem, pick the adapter and call the matching constructor. Only the paged
 * constructor starts work: in the given lifecycle scope, one collector feeds each PagingData to
 * the adapter and another turns refresh load states into EventBus events.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ids.EventBus
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import kotlinx.coroutines.flow.Flow
import cast.CellPresenterSelector
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow

class ProgramListRow : ShelfRow {
    constructor(headerItem: HeaderItem, typedAdapter: PresenterAdapter) : super(
        headerItem,
        typedAdapter
    )

    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<CellItems>>,
        shelfItem: ShelfItem
    ) : super(headerItem, pagingAdapter) {
        // Reports paging errors and the initial loading state of the shelf
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) { loadState ->
            if (loadState.refresh is LoadState.Error) {
                // An Error refresh posts this event and also, below, a false
                // InitialShelvesDisplayingEvent.
                EventBus.post(ShelfRowEvent.ShelfItemPagingError(shelfItem))
            }
            // Loading posts true and NotLoading or Error posts false, so listeners can follow the initial
            // load of each shelf.
            if (loadState.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (loadState.refresh is LoadState.NotLoading || loadState.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }

        // Each PagingData from the flow replaces the adapter's content; rows built from plain
        // lists start neither collector.
        dataFlow.collectIn(lifecycleScope) { pagingTitleList ->
            pagingAdapter.submitData(pagingTitleList)
        }
    }

    companion object {
        @JvmStatic
        fun fromMapEntry(entry: Map.Entry<ProgramListApiResponse, List<CellItems>>) =
            fromMapEntry(entry.key, entry.value)

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): ProgramListRow {
            val headerItem = ShelfHeaderItem(key)
            // CellItemsComparator lets the adapter diff pages of CellItems; the same key is passed
            // on as shelfItem, so a paging error event names this shelf.
            val titleAdapter = PagingDataAdapter(CellPresenterSelector.create(), CellItemsComparator)
            return ProgramListRow(headerItem, titleAdapter, lifecycleScope, value, key)
        }

        @JvmStatic
        fun fromMapEntry(
            key: ProgramListApiResponse,
            value: List<CellItems>
        ): ProgramListRow {
            // Unlike the ShelfItem overload, the key must first be turned into a ShelfItem for the
            // header.
            val headerItem = ShelfHeaderItem(key.asShelfItem())
            val titleAdapter = PresenterAdapter(CellPresenterSelector.create(), value)
            return ProgramListRow(headerItem, titleAdapter)
        }

        @JvmStatic
        fun fromMapEntry(key: ShelfItem, value: List<CellItems>): ProgramListRow {
            val headerItem = ShelfHeaderItem(key)
            val titleAdapter = PresenterAdapter(CellPresenterSelector.create(), value)
            return ProgramListRow(headerItem, titleAdapter)
        }
    }
}
