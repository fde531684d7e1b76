/*
 * Builds one shelf row of program cells in one of two ways: from a fixed list held in a
 * PresenterAdapter, or from a stream of paged data fed into a PagingDataAdapter. The paged
 * constructor starts two collectors in the given lifecycle scope. One watches the adapter's
 * refresh load state and posts a show or hide event on EventBus. The other hands each new
 * PagingData to the adapter. The companion factories wrap the key in a ShelfHeaderItem and pair it
 * with an adapter built from CellPresenterSelector.create().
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

class NewProgramListRow : ShelfRow {
    /**
     * Used for list-backed rows, which never post loading events.
     */
    constructor(headerItem: HeaderItem, typedAdapter: PresenterAdapter) : super(
        headerItem,
        typedAdapter
    )

    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<out CellItems>>
    ) : super(headerItem, pagingAdapter) {
        // Report whether the initial shelves are still loading
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) { state ->
            if (state.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            // Loading posts true. NotLoading and a refresh Error both post false, so the indicator
            // clears when loading ends either way.
            if (state.refresh is LoadState.NotLoading || state.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }

        // Each emission replaces the adapter's whole paged data set, and the paging library
        // cancels the previous generation.
        dataFlow.collectIn(lifecycleScope) {
            // The flow is typed with an out projection, which submitData will not accept, so it is
            // cast; generics are erased, so the cast checks nothing at runtime.
            @Suppress("UNCHECKED_CAST")
            pagingAdapter.submitData(it as PagingData<CellItems>)
        }
    }

    companion object {
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>): NewProgramListRow =
            fromMapEntry(e.key, e.value)

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<out CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): NewProgramListRow {
            val header = ShelfHeaderItem(key)
            // CellItemsComparator lets the adapter diff old and new pages, so it updates only
            // changed cells.
            val adapter = PagingDataAdapter(
                presenterSelector = CellPresenterSelector.create(),
                diffCallback = CellItemsComparator
            )
            return NewProgramListRow(header, adapter, lifecycleScope, value)
        }

        @JvmStatic
        fun fromMapEntry(key: ProgramListApiResponse, value: List<CellItems>): NewProgramListRow {
            // The API response is turned into a ShelfItem so that all three factories build
            // headers the same way.
            val header = ShelfHeaderItem(key.asShelfItem())
            val adapter = PresenterAdapter(CellPresenterSelector.create(), value)
            return NewProgramListRow(header, adapter)
        }

        @JvmStatic
        fun fromMapEntry(key: ShelfItem, value: List<CellItems>): NewProgramListRow {
            val header = ShelfHeaderItem(key)
            val adapter = PresenterAdapter(CellPresenterSelector.create(), value)
            return NewProgramListRow(header, adapter)
        }
    }
}
