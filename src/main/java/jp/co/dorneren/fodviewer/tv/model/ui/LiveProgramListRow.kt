/*
 * Builds leanback shelf rows of program cells, either from a fixed list or from a paged flow. The
 * list path puts the items in a PresenterAdapter and needs nothing more. The paged path uses a
 * PagingDataAdapter and, in the given lifecycle scope, collects its load states to post
 * shelf-display events and collects the data flow into the adapter. Every factory builds a
 * ShelfHeaderItem header and takes its presenters from CellPresenterSelector.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingData
import app.ids.EventBus
import androidx.paging.LoadState
import androidx.leanback.paging.PagingDataAdapter
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import cast.CellPresenterSelector
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow
import kotlinx.coroutines.flow.Flow

class LiveProgramListRow : ShelfRow {
    /**
     * Static row whose cells are already in the adapter, so nothing is collected.
     */
    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter
    ) : super(headerItem, typedAdapter)

    /**
     * Paged row: both collections are started with lifecycleScope as soon as the row is built.
     */
    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<out CellItems>>
    ) : super(headerItem, pagingAdapter) {
        // Posts InitialShelvesDisplayingEvent as true for LoadState.Loading and false for LoadState.NotLoading or
        // LoadState.Error.
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope, {
            if (it.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        })
        dataFlow.collectIn(lifecycleScope, {
            // The cast only drops the out projection so submitData accepts the data. The elements are
            // CellItems either way.
            @Suppress("UNCHECKED_CAST")
            pagingAdapter.submitData(it as PagingData<CellItems>)
        })
    }

    companion object {
        /**
         * Unpacks a map entry into key and value and delegates to the two-argument overload below.
         */
        @JvmStatic
        fun fromMapEntry(
            e: Map.Entry<ProgramListApiResponse, List<CellItems>>
        ): LiveProgramListRow {
            return fromMapEntry(e.key, e.value)
        }

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<out CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): LiveProgramListRow {
            val header = ShelfHeaderItem(key)
            // CellItemsComparator lets the adapter diff pages of CellItems when new PagingData is
            // submitted.
            val shelfAdapter = PagingDataAdapter(CellPresenterSelector.create(), CellItemsComparator)
            return LiveProgramListRow(header, shelfAdapter, lifecycleScope, value)
        }

        @JvmStatic
        fun fromMapEntry(
            key: ProgramListApiResponse, value: List<CellItems>
        ): LiveProgramListRow {
            // The header comes from the response converted with asShelfItem, and the adapter is
            // given the value list of cells.
            val header = ShelfHeaderItem(key.asShelfItem())
            val shelfAdapter = PresenterAdapter(CellPresenterSelector.create(), value)
            return LiveProgramListRow(header, shelfAdapter)
        }
    }
}
