package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingData
import app.ids.EventBus
import flows.collectIn
import g7.x_2
import i4.b_2
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import presenter.PresenterSelectors
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow
import tm.g_2

/**
 * A shelf row built either from a fixed list of cells or from a paged flow collected in a
 * lifecycle scope.
 */
class LiveProgramListRow : ShelfRow {
    constructor(
        headerItem: HeaderItem,
        typedAdapter: PresenterAdapter
    ) : super(headerItem, typedAdapter)

    /**
     * Both collectors below are started with the given lifecycleScope.
     */
    constructor(
        headerItem: HeaderItem,
        pagingAdapter: b_2,
        lifecycleScope: LifecycleCoroutineScope,
        dataFlow: g_2<PagingData<out CellItems>>
    ) : super(headerItem, pagingAdapter) {
        // Posts InitialShelvesDisplayingEvent as true for x_2.b_2 and false for x_2.c_2. Any other
        // value posts nothing.
        pagingAdapter.t().collectIn(lifecycleScope, {
            if (it.d() is x_2.b_2) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
            }
            if (it.d() is x_2.c_2) {
                EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
            }
        })
        dataFlow.collectIn(lifecycleScope, {
            // The cast only drops the out projection so v accepts the data. The elements are
            // CellItems either way.
            @Suppress("UNCHECKED_CAST")
            pagingAdapter.v(it as PagingData<CellItems>)
        })
    }

    companion object {
        @JvmStatic
        fun fromMapEntry(
            e: Map.Entry<ProgramListApiResponse, List<CellItems>>
        ): LiveProgramListRow {
            return fromMapEntry(e.key, e.value)
        }

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: g_2<PagingData<out CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): LiveProgramListRow {
            val header = ShelfHeaderItem(key)
            val shelfAdapter = b_2(PresenterSelectors.default(), CellItemsComparator)
            return LiveProgramListRow(header, shelfAdapter, lifecycleScope, value)
        }

        @JvmStatic
        fun fromMapEntry(
            key: ProgramListApiResponse, value: List<CellItems>
        ): LiveProgramListRow {
            val header = ShelfHeaderItem(key.asShelfItem())
            val shelfAdapter = PresenterAdapter(PresenterSelectors.default(), value)
            return LiveProgramListRow(header, shelfAdapter)
        }
    }
}
