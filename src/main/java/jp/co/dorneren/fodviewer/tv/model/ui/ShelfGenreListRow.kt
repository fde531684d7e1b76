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
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.filter
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow

class ShelfGenreListRow : ShelfRow {
    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter,
    ) : super(headerItem, typedAdapter)

    constructor(
        headerItem: HeaderItem,
        pagingAdapter: PagingDataAdapter<CellItems>,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: Flow<PagingData<CellItems>>,
    ) : super(headerItem, pagingAdapter) {
        // Refresh Loading posts true; NotLoading and Error post false, so the indicator clears
        // when loading ends either way.
        pagingAdapter.loadStateFlow.collectIn(lifecycleScope) {
            if (it.refresh is LoadState.Loading) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        }

        dataFlow.collectIn(lifecycleScope) {
            // Only Fire TV builds filter the genres; other builds submit each PagingData
            // unchanged.
            if (BuildConfigUtil.isFireTv()) {
                // Erasure makes this cast unchecked: every item must be a ShelfGenreCellItem.
                // Otherwise the filter lambda throws when it reaches that item. A null name keeps the item.
                // An item is dropped only when its name contains "レンタル" and its rawId is "0";
                // either match alone keeps it.
                @Suppress("UNCHECKED_CAST")
                val filterData =
                    (it as PagingData<ShelfGenreCellItem>).filter { data ->
                        // Drop the "レンタル" genre whose raw id is "0"
                        !(data.name?.contains("レンタル") == true && data.genreId.rawId == "0")
                    }
                // The cast back to CellItems does no runtime check, because of erasure.
                @Suppress("UNCHECKED_CAST")
                pagingAdapter.submitData(filterData as PagingData<CellItems>)
            } else {
                pagingAdapter.submitData(it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>): ShelfGenreListRow =
            fromMapEntry(e.key, e.value)

        @JvmStatic
        fun fromMapEntry(key: ProgramListApiResponse, value: List<CellItems>) =
            ShelfGenreListRow(
                headerItem = ShelfHeaderItem(key.asShelfItem()),
                typedAdapter = PresenterAdapter(CellPresenterSelector.create(), value),
            )

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): ShelfGenreListRow =
            ShelfGenreListRow(
                headerItem = ShelfHeaderItem(key),
                pagingAdapter = PagingDataAdapter(CellPresenterSelector.create(), CellItemsComparator),
                lifecycleScope = lifecycleScope,
                dataFlow = value
            )

        @JvmStatic
        fun fromMapEntry(key: ShelfItem, value: List<CellItems>) =
            ShelfGenreListRow(
                headerItem = ShelfHeaderItem(key),
                typedAdapter = PresenterAdapter(CellPresenterSelector.create(), value),
            )
    }
}
