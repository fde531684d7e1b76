/*
 * Builds shelf rows of cell items, either from a fixed list wrapped in a PresenterAdapter or from
 * a paged flow fed into a PagingDataAdapter. The paged constructor starts two collectors in the
 * given lifecycle scope. One turns the adapter's refresh load state into
 * InitialShelvesDisplayingEvent posts on EventBus; the other submits each PagingData emission to
 * the adapter. The paged factory also gives the header an updateHeader override that sets its
 * description from a RecommendationCellItem and then calls the header's callback.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ids.EventBus
import app.ids.StringIds
import cast.CellPresenterSelector
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramListApiResponse
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import kotlinx.coroutines.flow.Flow
import shelf.PagingShelfHeaderItem
import shelf.PresenterAdapter
import shelf.ShelfHeaderItem
import shelf.ShelfRow
import app.context.AppContext

class RecommendationListRow : ShelfRow {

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

        // ロード状態に応じて初回棚表示イベントを発火させる
        pagingAdapter.loadStateFlow
            .collectIn(lifecycleScope) {
                // Only the refresh state is checked, so loading more pages by appending posts
                // nothing; a refresh that starts posts true.
                if (it.refresh is LoadState.Loading) {
                    EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(true))
                }
                // A refresh that ends, whether it succeeds or fails, posts false, so listeners are
                // not left holding true after a failed load.
                if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                    EventBus.post(ShelfRowEvent.InitialShelvesDisplayingEvent(false))
                }
            }

        dataFlow.collectIn(
            lifecycleScope
        ) {
            // The flow is declared with an out projection, so each emission is cast back to
            // PagingData<CellItems> before it reaches the adapter.
            pagingAdapter.submitData(it as PagingData<CellItems>)
        }
    }

    companion object {
        /**
         * Wraps a fixed list in a PresenterAdapter built from a new CellPresenterSelector, so rows
         * made this way get no load-state or paging collectors.
         */
        @JvmStatic
        fun fromMapEntry(key: ShelfItem, value: List<CellItems>) =
            RecommendationListRow(ShelfHeaderItem(key), PresenterAdapter(CellPresenterSelector.create(), value))

        /**
         * Lets a map of API responses to cell lists be turned into rows entry by entry, delegating
         * to the overload below.
         */
        @JvmStatic
        fun fromMapEntry(e: Map.Entry<ProgramListApiResponse, List<CellItems>>) =
            fromMapEntry(e.key, e.value)

        @JvmStatic
        fun fromMapEntry(
            key: ProgramListApiResponse,
            value: List<CellItems>
        ): RecommendationListRow {
            val headerItem = ShelfHeaderItem(
                key.asShelfItem()
            )

            val typedAdapter = PresenterAdapter(
                CellPresenterSelector.create(),
                value
            )
            return RecommendationListRow(
                headerItem,
                typedAdapter
            )
        }

        @JvmStatic
        fun fromPagedMapEntry(
            key: ShelfItem,
            value: Flow<PagingData<CellItems>>,
            lifecycleScope: LifecycleCoroutineScope
        ): RecommendationListRow {
            // CellItemsComparator is passed to the adapter as its item comparator for paged data.
            val pagingAdapter = PagingDataAdapter(CellPresenterSelector.create(), CellItemsComparator)
            val title = object : PagingShelfHeaderItem(key, pagingAdapter) {
                override fun updateHeader(data: Any) {
                    // Items other than RecommendationCellItem leave both the description and the
                    // callback untouched.
                    if (data !is RecommendationCellItem) {
                        return
                    }
                    description = with(data) {
                        // The PERSONAL spec gets a fixed title, and any other spec gets a title
                        // formatted with the item's shelfTitle.
                        if (programId.specId == RecommendationType.PERSONAL.specId) {
                            AppContext.get().resources.getString(
                                StringIds.personalRecommendationTitle,
                            )
                        } else {
                            AppContext.get().resources.getString(
                                StringIds.recommendationTitleWithShelf,
                                shelfTitle
                            )
                        }
                    }
                    // The callback is invoked only after the description is set, and is skipped
                    // when it is null.
                    callback?.onUpdate()
                }
            }
            // Both collectors start when the row is constructed, so loading begins as soon as this
            // row is built.
            return RecommendationListRow(title, pagingAdapter, lifecycleScope, value)
        }
    }
}
