/*
 * Builds a shelf row of cells either from a fixed list or from a paged flow, each with a
 * ShelfHeaderItem header and presenters chosen by CellPresenterSelector. The list path wraps the
 * items in a PresenterAdapter and does nothing more. The paged path wraps a PagingDataAdapter and,
 * in its constructor, starts two collectors in the given lifecycle scope. One turns refresh load
 * states into InitialShelvesDisplayingEvent posts; the other hands each PagingData emission to the
 * adapter.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import kotlinx.coroutines.flow.Flow
import cast.CellPresenterSelector
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow
import flows.collectIn

class CastListRow : ShelfRow {
    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter,
    ) : super(headerItem, typedAdapter)

    /**
     * Both collectors start as soon as the row is constructed, so the flow must be ready before
     * this call.
     */
    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<CellItems>>,
    ) : super(headerItem, pagingAdapter) {
        // A Loading refresh posts true, and a NotLoading or Error refresh posts false.
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) { state ->
            if (state.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (state.refresh is LoadState.NotLoading || state.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }

        // Each new PagingData replaces what the adapter shows, diffed through the comparator the
        // adapter was built with.
        dataFlow.collectIn(lifecycleScope) { pagingData ->
            pagingAdapter.submitData(pagingData)
        }
    }

    companion object {
        /**
         * Unpacks a map entry into the ProgramListApiResponse overload, for callers iterating a
         * map of responses to cells.
         */
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>): CastListRow =
            fromMapEntry(e.key, e.value)

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): CastListRow {
            val header = ShelfHeaderItem(key)
            // CellItemsComparator lets the paging adapter match cells by id and detect changed
            // contents between pages.
            val typedAdapter = PagingDataAdapter(CellPresenterSelector.create(), CellItemsComparator)

            return CastListRow(
                headerItem = header,
                pagingAdapter = typedAdapter,
                lifecycleScope = lifecycleScope,
                dataFlow = value
            )
        }

        @JvmStatic
        fun fromMapEntry(
            key: ProgramListApiResponse,
            value: List<CellItems>
        ): CastListRow {
            // The response is turned into a ShelfItem so both list overloads build the same header
            // type.
            val header = ShelfHeaderItem(key.asShelfItem())
            val typedAdapter = PresenterAdapter(CellPresenterSelector.create(), value)

            return CastListRow(
                headerItem = header,
                typedAdapter = typedAdapter,
            )
        }

        /**
         * Same as the response overload but takes a ShelfItem directly, so no conversion is
         * needed.
         */
        @JvmStatic
        fun fromMapEntry(
            key: ShelfItem,
            value: List<CellItems>
        ): CastListRow {
            val header = ShelfHeaderItem(key)
            val typedAdapter = PresenterAdapter(CellPresenterSelector.create(), value)

            return CastListRow(
                headerItem = header,
                typedAdapter = typedAdapter,
            )
        }
    }
}
