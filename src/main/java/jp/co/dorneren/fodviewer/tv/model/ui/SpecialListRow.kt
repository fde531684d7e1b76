/*
 * Builds a shelf row from either a fixed list of cell items or a paged flow of them. The static
 * factories turn the key into a ShelfHeaderItem and choose the adapter to match the source. The
 * paged constructor starts two collections on the given lifecycle scope. One reports the adapter's
 * refresh state over EventBus as InitialShelvesDisplayingEvent, and the other passes each emitted
 * PagingData into the adapter.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingData
import app.ids.EventBus
import cast.CellPresenterSelector
import androidx.paging.LoadState
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import kotlinx.coroutines.flow.Flow
import androidx.leanback.paging.PagingDataAdapter
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow

/**
 * One row type for two sources: a fixed list through PresenterAdapter, or paged data through
 * PagingDataAdapter.
 */
class SpecialListRow : ShelfRow {
    constructor(headerItem: HeaderItem, typedAdapter: PresenterAdapter) : super(
        headerItem,
        typedAdapter
    )

    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<CellItems>?>
    ) : super(headerItem, pagingAdapter) {
        // A refresh in Loading posts true, and a refresh that is NotLoading or in Error posts
        // false, so listeners see the initial load end even when it fails.
        pagingAdapter.loadStateFlow.collectIn(
            lifecycleScope
        ) { loadState ->
            if (loadState.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (loadState.refresh is LoadState.NotLoading || loadState.refresh is LoadState.Error) {
                EventBus.post(
                    ShelfRowEvent.InitialShelvesDisplayingEvent(
                        false
                    )
                )
            }
        }

        // Each emission is handed to the adapter as a new paging generation that replaces what the
        // row showed before.
        dataFlow.collectIn(lifecycleScope) { pagingData ->
            pagingAdapter.submitData(pagingData as PagingData<CellItems>)
        }
    }

    companion object {
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>): SpecialListRow {
            // Splits the entry into its key, which becomes the header source, and its list, which
            // becomes the row content.
            return fromMapEntry(e.key, e.value)
        }

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): SpecialListRow {
            // The key is already a ShelfItem here, so it goes into the header as it is, with no
            // conversion.
            val headerItem = ShelfHeaderItem(key)
            // CellItemsComparator lets the adapter diff items between pages and generations.
            val adapter = PagingDataAdapter(
                CellPresenterSelector.create(), CellItemsComparator
            )
            return SpecialListRow(headerItem, adapter, lifecycleScope, value)
        }

        @JvmStatic
        fun fromMapEntry(key: ProgramListApiResponse, value: List<CellItems>): SpecialListRow {
            // The API response is converted with asShelfItem so that both factories build the same
            // kind of header.
            val item = ShelfHeaderItem(key.asShelfItem())
            val adapter = PresenterAdapter(
                CellPresenterSelector.create(), value
            )
            return SpecialListRow(item, adapter)
        }
    }
}
