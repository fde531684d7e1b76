/*
 * Builds Leanback shelf rows of CellItems under a ShelfHeaderItem, with companion factories
 * choosing which constructor to call. List factories wrap their values in a PresenterAdapter using
 * CellPresenterSelector. The paged factory creates a PagingDataAdapter with CellItemsComparator
 * and hands over the lifecycle scope. The paged constructor then runs two collectors in that
 * scope: one relays refresh load state to EventBus, and the other feeds each PagingData into the
 * adapter.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import app.ids.EventBus
import cast.CellPresenterSelector
import kotlinx.coroutines.flow.Flow
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import androidx.paging.LoadState
import androidx.paging.PagingData
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow

/**
 * A row is built either from a fixed list through PresenterAdapter or from a paged flow through
 * PagingDataAdapter; only the paged form collects flows.
 */
class ShelfCategoryListRow : ShelfRow {
    /**
     * The cells are fixed when the row is built, and no load events are posted for this form.
     */
    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter,
    ) : super(headerItem, typedAdapter)

    /**
     * Both collectors are tied to the lifecycleScope passed in, not to the row itself.
     */
    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<CellItems>>,
    ) : super(headerItem, pagingAdapter) {
        // Refresh Loading posts true; NotLoading and Error post false, so the indicator clears
        // when loading ends either way.
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) {
            // Only the refresh state is checked, so append and prepend loading post nothing.
            if (it.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }

        // Each new PagingData submitted replaces the previous generation in the adapter.
        dataFlow.collectIn(lifecycleScope) { pagingAdapter.submitData(it) }
    }

    companion object {
        /**
         * Unpacks the entry and delegates to the key/value overload.
         */
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>): ShelfCategoryListRow =
            fromMapEntry(e.key, e.value)

        /**
         * The header comes from the response through asShelfItem, and the cells keep their list
         * order.
         */
        @JvmStatic
        fun fromMapEntry(key: ProgramListApiResponse, value: List<CellItems>) =
            ShelfCategoryListRow(
                headerItem = ShelfHeaderItem(key.asShelfItem()),
                typedAdapter = PresenterAdapter(CellPresenterSelector.create(), value),
            )

        /**
         * A scope is required because the paged constructor starts collecting as soon as the row
         * is built.
         */
        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): ShelfCategoryListRow =
            ShelfCategoryListRow(
                headerItem = ShelfHeaderItem(key),
                pagingAdapter = PagingDataAdapter(CellPresenterSelector.create(), CellItemsComparator),
                lifecycleScope = lifecycleScope,
                dataFlow = value
            )

        /**
         * Same as the response overload, but it takes a ready ShelfItem for the header.
         */
        @JvmStatic
        fun fromMapEntry(key: ShelfItem, value: List<CellItems>) =
            ShelfCategoryListRow(
                headerItem = ShelfHeaderItem(key),
                typedAdapter = PresenterAdapter(CellPresenterSelector.create(), value),
            )
    }
}
