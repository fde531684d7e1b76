/*
 * Builds shelf rows of cell items, either from a fixed list or from a paged flow. The static
 * factories choose the adapter: a PresenterAdapter seeded with a list, or a PagingDataAdapter fed
 * by collecting a PagingData flow in the given lifecycle scope. For paged rows, refresh load
 * states are turned into EventBus shelf events, so listeners can follow the initial display and
 * paging errors.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ids.EventBus
import cast.CellPresenterSelector
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import kotlinx.coroutines.flow.Flow
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow

class RankingProgramListRow : ShelfRow {

    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter
    ) : super(headerItem, typedAdapter)

    /**
     * Construction itself starts both collections, so every row built here subscribes anew. The
     * shelfItem is used only to tag paging error events.
     */
    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<CellItems>>,
        shelfItem: ShelfItem
    ) :
        super(headerItem, pagingAdapter) {
        // Report the refresh load state of the paged shelf as shelf events
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) {
            // Only the refresh state is reported; append and prepend loads never post events.
            // Loading posts true and NotLoading or Error posts false on every refresh.
            if (it.refresh is LoadState.Error) {
                // An Error refresh also matches the check below, so it posts the paging error
                // first and then InitialShelvesDisplayingEvent(false).
                EventBus.post(ShelfRowEvent.ShelfItemPagingError(shelfItem))
            }
            if (it.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }
        // Each emitted PagingData replaces what the adapter showed before, and the adapter diffs
        // items with the comparator given by the factory.
        dataFlow.collectIn(lifecycleScope) {
            pagingAdapter.submitData(it)
        }
    }

    companion object {
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>): RankingProgramListRow {
            // Unpacks the entry into the ProgramListApiResponse overload, which turns the key into
            // a ShelfItem through asShelfItem.
            return fromMapEntry(key = e.key, value = e.value)
        }

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<CellItems>>,
            lifecycleScope: LifecycleCoroutineScope,
        ): RankingProgramListRow {
            // Each call builds a fresh PagingDataAdapter using CellItemsComparator, so rows never
            // share adapter state.
            return RankingProgramListRow(
                headerItem = ShelfHeaderItem(shelfItem = key),
                pagingAdapter = PagingDataAdapter(
                    presenterSelector = CellPresenterSelector.create(),
                    diffCallback = CellItemsComparator,
                ),
                lifecycleScope = lifecycleScope,
                dataFlow = value,
                shelfItem = key
            )
        }

        @JvmStatic
        fun fromMapEntry(
            key: ProgramListApiResponse, value: List<CellItems>
        ): RankingProgramListRow {
            return RankingProgramListRow(
                headerItem = ShelfHeaderItem(shelfItem = key.asShelfItem()),
                typedAdapter = PresenterAdapter(
                    presenterSelector = CellPresenterSelector.create(),
                    initialValues = value
                )
            )
        }

        /**
         * Does the same as the ProgramListApiResponse overload, but takes a key that is already a
         * ShelfItem and uses it directly for the header.
         */
        @JvmStatic
        fun fromMapEntry(key: ShelfItem, value: List<CellItems>): RankingProgramListRow {
            return RankingProgramListRow(
                headerItem = ShelfHeaderItem(shelfItem = key),
                typedAdapter = PresenterAdapter(
                    presenterSelector = CellPresenterSelector.create(), initialValues = value
                )
            )
        }
    }
}
