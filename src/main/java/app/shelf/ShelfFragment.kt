/*
 * Builds and maintains a vertical list of horizontal shelf rows in a Leanback rows fragment, and
 * posts focus and click events for items to an event bus. Rows come from a prebuilt map of shelf
 * to cell items, where the first item's class picks the row type, or from a repository, where the
 * shelf type picks it. Repository rows are either paged flows or fully loaded lists. One root
 * ArrayObjectAdapter is created at construction, observed so that any change sets canRefresh, and
 * released in onDestroy. The history and my-list refresh methods swap one existing row in place,
 * and scrollToProgram later restores selection by program id using row indexes that callers store
 * in myListRowIndex and historyRowIndex.
 */
package app.shelf

import androidx.lifecycle.lifecycleScope
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter

import app.core.ShelfRepository
import app.ids.EventBus
import androidx.leanback.paging.PagingDataAdapter
import presenter.createShelfRowPresenter
import shelf.ShelfHeaderItem
import shelf.ShelfRow

import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.CastListRow
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryListRow
import jp.co.dorneren.fodviewer.tv.model.ui.LiveProgramListRow
import jp.co.dorneren.fodviewer.tv.model.ui.MyListListRow
import jp.co.dorneren.fodviewer.tv.model.ui.NewProgramListRow
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramBasedCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramListRow
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramListRow
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationListRow
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfCategoryCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfCategoryListRow
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreListRow
import jp.co.dorneren.fodviewer.tv.model.ui.SpecialCellItem

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import androidx.paging.PagingData
import kotlinx.coroutines.runBlocking

/**
 * 棚(Shelf)の横スクロールRowを表示する Fragment
 */
class ShelfFragment : RowsSupportFragment() {
    /**
     * Row positions of the my-list and history shelves, both starting at 0 and written from
     * outside; scrollToProgram compares them with selectedPosition to decide whether its target
     * row is the selected one.
     */
    var myListRowIndex = 0
    var historyRowIndex = 0
    /**
     * Set by refreshMyListShelf to whether the selected row is the my-list row being replaced; it
     * decides whether that refresh event carries the focused program id.
     */
    var myListFocused = false
    /**
     * Holds the flag from the latest loadShelfRows call; both fetch methods pass it to the
     * repository and use it to choose between category and genre rows.
     */
    private var useCategoryLayout = false

    /**
     * Lazy so that the same observer instance is registered in init and unregistered in onDestroy.
     */
    private val observer by lazy {
        object : ObjectAdapter.DataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Any change to the root adapter marks the fragment as refreshable again.
                canRefresh = true
            }
        }
    }

    /**
     * Only the observer sets this flag inside this class, and it only sets it to true.
     */
    var canRefresh = true

    /** 縦リストが最初に先読みする行数 */
    private var prefetchRows = MAX_PREFETCH_ROWS

    /**
     * Has effect only when called before onViewCreated, which passes the count to the grid.
     */
    fun setPrefetchRows(count: Int) {
        prefetchRows = count
    }

    /** フォーカスが行の上にあるかどうか */
    val isFocusOnRows: Boolean
        get() = verticalGridView?.hasFocus() == true

    init {
        // Every non-null focused item, of any type, is posted as a focus event; a null item posts
        // nothing.
        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { _, item, _, _ ->
            if (item != null) {
                val event = ShelfRowEvent.ShelfItemFocusedEvent(item)
                EventBus.post(event)
            }
        })

        // The casts assume every row is a ListRow shown by a ListRowPresenter and throw for any
        // other row or presenter.
        setOnItemViewClickedListener(BaseOnItemViewClickedListener<Any> { vh, item, rowVH, row ->
            val column = (rowVH as ListRowPresenter.ViewHolder).selectedPosition
            // The shelf is recovered only when the row header is a ShelfHeaderItem; any other
            // header gives null.
            val shelfItem = (row as ListRow).headerItem?.run { (this as? ShelfHeaderItem)?.shelfItem }

            if (item != null) {
                // The event carries the clicked item, its column within the row and the shelf it
                // belongs to, which may be null.
                val event = ShelfRowEvent.ShelfItemSelectedEvent(item, column, shelfItem)
                EventBus.post(event)
            }
        })

        adapter = ArrayObjectAdapter(createShelfRowPresenter())

        adapter.registerObserver(observer)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here because the vertical grid view exists only after the view has been created.
        verticalGridView.setInitialPrefetchItemCount(prefetchRows)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before the adapter is dropped pairs with the registration made in init.
        adapter.unregisterObserver(observer)
        adapter = null
    }

    /**
     * 棚データからRowを構築して表示する。
     */
    suspend fun loadShelfRows(
        itemMap: Map<ShelfItem, List<CellItems>>? = null,
        shelves: List<ShelfItem?> = emptyList(),
        repository: ShelfRepository? = null,
        delayLoading: Boolean = false,
        useCategoryLayout: Boolean = false,
    ) {
        // Stored before any fetch, so both row builders read the layout requested by this call.
        this.useCategoryLayout = useCategoryLayout
        if (repository != null) {
            // Without delayed loading only the first three shelves are loaded; for example, five
            // shelves produce at most three rows and the last two are not loaded by this call.
            val target = if (!delayLoading) shelves.take(3) else shelves
            // distinct stops equal shelves from producing duplicate rows; null entries pass
            // through and yield no row.
            target.distinct().forEach { shelf ->
                val row = if (delayLoading) {
                    // Delayed loading fetches each shelf as a complete list, so the row size is
                    // known at once; otherwise a paged row is built whose items arrive later.
                    fetchShelfRowFromMap(shelf, delayLoading, repository)
                } else {
                    fetchShelfRow(shelf, delayLoading, repository)
                }
                if (row != null) {
                    if (delayLoading) {
                        // Empty rows are skipped only in the delayed path; paged rows are added
                        // even while they are still empty.
                        if (row.adapter.size() > 0) {
                            (adapter as? ArrayObjectAdapter)?.add(row)
                        }
                    } else {
                        (adapter as? ArrayObjectAdapter)?.add(row)
                    }
                }
            }
            // In repository mode rows are appended after any existing rows, because the adapter is
            // not cleared here.
            setSelectedPosition(0) // ShelfRowを先頭にスクロール
        } else {
            // Map mode replaces every row: the adapter is cleared and the built rows are inserted
            // at position 0. A null map leaves the list empty.
            val shelfRows: List<ShelfRow>? = buildRows(itemMap)
            (adapter as? ArrayObjectAdapter)?.apply {
                clear()
                shelfRows?.let { addAll(0, it) }
                setSelectedPosition(0) // ShelfRowを先頭にスクロール
            }
        }
    }

    /**
     * Returns null for a null shelf, a null flow from the repository or a shelf type with no
     * mapping. Otherwise it hands the paged flow and lifecycleScope to the row factory for the
     * shelf type. requireContext throws when the fragment is not attached.
     */
    private suspend fun fetchShelfRow(
        shelf: ShelfItem?,
        delayLoading: Boolean,
        repository: ShelfRepository,
    ): ShelfRow? = shelf?.let { loadShelf ->
        @Suppress("UNCHECKED_CAST")
        (repository.loadShelf(loadShelf, delayLoading, requireContext(), useCategoryLayout) as Flow<PagingData<CellItems>>?)?.let { shelfEntry ->
            when (loadShelf.shelfType) {
                ShelfType.RANKING ->
                    RankingProgramListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                // Several shelf types share the plain program row, and TRAILER and RENTAL below
                // map to it as well.
                ShelfType.CURATED, ShelfType.SPECIAL, ShelfType.CATEGORY, ShelfType.MISSED_TRANSMISSIONS, ShelfType.COMING_SOON ->
                    ProgramListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                ShelfType.NEW_ARRIVAL, ShelfType.NEW_LINEUP ->
                    NewProgramListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                ShelfType.MY_LIST ->
                    MyListListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                ShelfType.HISTORY ->
                    HistoryListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                ShelfType.RECOMMENDATION ->
                    RecommendationListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                ShelfType.LIVE ->
                    LiveProgramListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                ShelfType.TRAILER ->
                    ProgramListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                ShelfType.RENTAL ->
                    ProgramListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                // A genre shelf becomes a category row or a genre row depending on the stored
                // layout flag.
                ShelfType.GENRE -> {
                    if (useCategoryLayout) {
                        ShelfCategoryListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                    } else {
                        ShelfGenreListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                    }
                }
                ShelfType.CAST, ShelfType.CAST_RECOMMENDATION ->
                    CastListRow.fromPagedMapEntry(loadShelf, shelfEntry, lifecycleScope)
                else ->
                    null
            }
        }
    }

    /**
     * Same type mapping as fetchShelfRow, but built from a fully loaded list. A null from
     * getOrNull gives no row. COMING_SOON, NEW_LINEUP, RECOMMENDATION, LIVE and
     * CAST_RECOMMENDATION have no entry here, so they reach else and give null.
     */
    private suspend fun fetchShelfRowFromMap(
        shelf: ShelfItem?,
        delayLoading: Boolean,
        repository: ShelfRepository,
    ): ShelfRow? = shelf?.let { loadShelf ->
        @Suppress("UNCHECKED_CAST")
        (repository.loadShelfContent(loadShelf, delayLoading, useCategoryLayout)?.getOrNull() as List<CellItems>?)
            ?.let { cellItems ->
                when (loadShelf.shelfType) {
                    ShelfType.RANKING ->
                        RankingProgramListRow.fromMapEntry(loadShelf, cellItems)
                    ShelfType.CURATED, ShelfType.SPECIAL, ShelfType.CATEGORY, ShelfType.MISSED_TRANSMISSIONS ->
                        ProgramListRow.fromMapEntry(loadShelf, cellItems)
                    ShelfType.NEW_ARRIVAL ->
                        NewProgramListRow.fromMapEntry(loadShelf, cellItems)
                    ShelfType.MY_LIST ->
                        MyListListRow.fromMapEntry(loadShelf, cellItems)
                    ShelfType.HISTORY ->
                        HistoryListRow.fromMapEntry(loadShelf, cellItems)
                    ShelfType.TRAILER ->
                        ProgramListRow.fromMapEntry(loadShelf, cellItems)
                    ShelfType.RENTAL ->
                        ProgramListRow.fromMapEntry(loadShelf, cellItems)
                    ShelfType.GENRE -> {
                        if (useCategoryLayout) {
                            ShelfCategoryListRow.fromMapEntry(loadShelf, cellItems)
                        } else {
                            ShelfGenreListRow.fromMapEntry(loadShelf, cellItems)
                        }
                    }
                    ShelfType.CAST ->
                        CastListRow.fromMapEntry(loadShelf, cellItems)
                    else -> null
                }
            }
    }

    /**
     * 渡されたデータから空でない棚のRowを構築する
     */
    private fun buildRows(itemMap: Map<ShelfItem, List<CellItems>>?): List<ShelfRow>? {
        // Empty lists are filtered out first, so the call to first() below cannot fail. Rows
        // follow the map's iteration order.
        return itemMap?.run {
            filterValues { it.isNotEmpty() }.map {
                // The row type is chosen from the class of the first item, not from the shelf
                // type.
                when (it.value.first()) {
                    is RankingProgramCellItem -> {
                        // Ranks are written into the items 1-based by list position; for example,
                        // the third item gets rankNo 3. Items of other types still take up a
                        // position.
                        it.value.forEachIndexed { i, item ->
                            if (item is RankingProgramCellItem) {
                                item.rankNo = i + 1
                            }
                        }
                        RankingProgramListRow.fromMapEntry(it.key, it.value)
                    }
                    is RecommendationCellItem ->
                        RecommendationListRow.fromMapEntry(it.key, it.value)
                    is ProgramBasedCellItem, is SpecialCellItem ->
                        ProgramListRow.fromMapEntry(it.key, it.value)
                    is ShelfGenreCellItem -> ShelfGenreListRow.fromMapEntry(it.key, it.value)
                    is ShelfCategoryCellItem -> ShelfCategoryListRow.fromMapEntry(it.key, it.value)
                    is CastCellItem -> CastListRow.fromMapEntry(it.key, it.value)
                    is SeeMoreItem ->
                        error("not permitted as first item")
                }
            }
        }
    }

    /**
     * Only indexes present both in shelves and in the adapter are scanned. The first
     * HistoryListRow position and the first history shelf are found separately, so they can sit at
     * different indexes.
     */
    suspend fun refreshHistoryShelf(shelves: List<ShelfItem?>, repository: ShelfRepository?) {
        if (repository == null) return
        var rowIndex = -1
        var targetShelf: ShelfItem? = null
        shelves.forEachIndexed { index, shelf ->
            if (adapter.size() > index) {
                if (rowIndex < 0 && adapter.get(index) is HistoryListRow) {
                    rowIndex = index
                }
                if (targetShelf == null && shelf?.shelfType == ShelfType.HISTORY) {
                    targetShelf = shelf
                }
            }
        }
        if (rowIndex < 0) return
        val shelf = targetShelf ?: return
        // The replacement is always fetched as a paged row, because delayLoading is false.
        val row = fetchShelfRow(shelf, false, repository)
        // The focused item is read before the replace, so its program id is still available after
        // the row swap.
        val focusedItem = getRowViewHolder(selectedPosition).selectedItem as? ProgramBasedCellItem
        val adapter = this.adapter as? ArrayObjectAdapter
        runBlocking {
            adapter?.replace(rowIndex, row)
        }
        if (focusedItem != null) {
            // The id is sent only when the replaced row is the selected one. For example, rowIndex
            // 2 with selectedPosition 2 sends the id, while selectedPosition 0 sends null. No
            // event is posted when the focused item is not program based.
            val removedProgramId = if (rowIndex == selectedPosition) focusedItem.programId else null
            val resetFocusEvent = ShelfRowEvent.RefreshHistoryShelfEvent(removedProgramId)
            EventBus.post(resetFocusEvent)
        }
    }

    /**
     * Same steps as refreshHistoryShelf, applied to the MyListListRow and the MY_LIST shelf.
     */
    suspend fun refreshMyListShelf(shelves: List<ShelfItem?>, repository: ShelfRepository?) {
        if (repository == null) return

        var rowIndex = -1
        var targetShelf: ShelfItem? = null
        shelves.forEachIndexed { index, shelf ->
            if (adapter.size() > index) {
                if (rowIndex < 0 && adapter.get(index) is MyListListRow) {
                    rowIndex = index
                }
                if (targetShelf == null && shelf?.shelfType == ShelfType.MY_LIST) {
                    targetShelf = shelf
                }
            }
        }
        if (rowIndex < 0 || targetShelf == null) return
        // Recorded before the row is replaced; the event below reads it in place of a fresh
        // comparison.
        myListFocused = rowIndex == selectedPosition

        val row = fetchShelfRow(targetShelf, false, repository)
        val focusedItem = getRowViewHolder(selectedPosition).selectedItem as? ProgramBasedCellItem
        val adapter = this.adapter as? ArrayObjectAdapter
        runBlocking {
            adapter?.replace(rowIndex, row)
        }
        if (focusedItem != null) {
            val removedProgramId = if (myListFocused) focusedItem.programId else null
            val resetFocusEvent = ShelfRowEvent.RefreshMyListShelfEvent(removedProgramId)
            EventBus.post(resetFocusEvent)
        }
    }

    /**
     * Moves the selection to the first item of the selected row and returns true when the focused
     * item is past position 0. Returns false when the focused item is at 0 or its position is
     * unknown (-1).
     */
    fun selectFirstRowIfNeeded(): Boolean {
        val indexOfSelectedRow = indexOfSelectedRow()
        return if (indexOfSelectedRow > 0) {
            // Passing selectedPosition keeps the same row, while the task selects item 0 within
            // it, with smooth scrolling off.
            setSelectedPosition(selectedPosition, false, ListRowPresenter.SelectItemViewHolderTask(0))
            true
        } else false
    }

    /**
     * 対象の行が選択中の場合、渡された番組IDの項目を選択する。見つからなければ先頭の項目を選択する
     *
     * @param programId 選択する番組id
     * @param shelfType 対象の行の棚種別
     */
    suspend fun scrollToProgram(programId: ProgramId, shelfType: ShelfType) {
        // Suspends for 500 ms before reading the selection and the row's items.
        delay(500)

        // A MY_LIST type uses myListRowIndex; any other shelf type uses historyRowIndex.
        val type = if (shelfType == ShelfType.MY_LIST) myListRowIndex else historyRowIndex
        // Does nothing unless that row is the selected row.
        if (type != selectedPosition) {
            return
        }

        // Returns when there is no view holder for the row or the row is not a ListRow.
        val row = getRowViewHolder(type)?.row as? ListRow ?: return

        val adapter = row.adapter
        // Both adapter kinds are scanned the same way; any other adapter kind is left untouched.
        when (adapter) {
            is PagingDataAdapter<*> -> {
                // Items are checked in order and the first match wins. If nothing matches, index
                // -1 selects the first item.
                repeat(adapter.size()) {
                    if (trySelectProgramRow(it, programId, adapter)) {
                        return
                    }
                }
                trySelectProgramRow(-1, programId, adapter)
            }
            is ArrayObjectAdapter -> {
                repeat(adapter.size()) {
                    if (trySelectProgramRow(it, programId, adapter)) {
                        return
                    }
                }
                trySelectProgramRow(-1, programId, adapter)
            }
        }
    }

    /**
     * 渡された番組IDと項目の番組IDが一致した場合、項目を選択する
     *
     * @param index 判定する項目の位置。負の場合は先頭の項目を選択する
     * @return 項目を選択した場合、`true`
     */
    private fun trySelectProgramRow(
        index: Int,
        programId: ProgramId,
        adapter: ObjectAdapter,
    ): Boolean {
        // Any exception while reading or casting an item, such as a non-program item in the row,
        // counts as no match.
        @Suppress("SwallowedException")
        try {
            if (index < 0) {
                // A negative index always succeeds by selecting item 0 of the selected row.
                setSelectedPosition(selectedPosition, false, ListRowPresenter.SelectItemViewHolderTask(0))
                return true
            }
            // A null item gives false.
            return (adapter.get(index) as ProgramBasedCellItem?)?.run {
                if (this.programId == programId) {
                    setSelectedPosition(selectedPosition, false, ListRowPresenter.SelectItemViewHolderTask(index))
                    return true
                } else false
            } ?: false
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * エラーになった棚の行が空の場合、画面から消す
     */
    fun handleShelfError(errorShelfId: ShelfId, pagingShelves: List<ShelfItem?>): Boolean {
        // The shelf's index in pagingShelves is used directly as the row position. A shelf that is
        // not in the list returns false.
        val updateRowIndex = pagingShelves.indexOfFirst { it?.shelfId == errorShelfId }
        if (updateRowIndex < 0) return false
        return removeEmptyRow(updateRowIndex)
    }

    private fun removeEmptyRow(updateRowIndex: Int): Boolean {
        return (adapter as? ArrayObjectAdapter)?.run {
            val row = getRowViewHolder(updateRowIndex)?.row as? ListRow
            // Only a row with no items is removed, and true is returned. A row with items, or a
            // position with no view holder, leaves the list unchanged and returns false.
            if (row != null && row.adapter.size() <= 0) {
                remove(row)
                true
            } else false
        } ?: false
    }

    /**
     * 渡されたShelfのShelfRowを構築して末尾に追加する。
     */
    suspend fun appendShelfRow(
        shelf: ShelfItem?,
        repository: ShelfRepository? = null,
        delayLoading: Boolean = false,
    ) {
        // Nothing is added unless both a repository and a shelf are given.
        val row = if (repository != null && shelf != null) {
            fetchShelfRow(shelf, delayLoading, repository)
        } else {
            null
        }
        row?.let {
            // With delayed loading only rows that have items are appended; paged rows are always
            // appended.
            if (delayLoading) {
                if (it.adapter.size() > 0) (adapter as? ArrayObjectAdapter)?.add(it)
            } else {
                (adapter as? ArrayObjectAdapter)?.add(it)
            }
        }
    }

    /**
     * 選択中の行でフォーカスがあっている項目の位置を取得する。
     *
     * @return 項目の位置、取得できなければ -1 を返す。
     */
    private fun indexOfSelectedRow(): Int {
        // Returns the focused item's position in the selected row, or -1 when that row or its
        // adapter cannot be found. For paged adapters the items are compared one by one using
        // equals.
        return when (val adapter = (getRowViewHolder(selectedPosition)?.row as? ListRow)?.adapter) {
            is PagingDataAdapter<*> -> {
                val item = getRowViewHolder(selectedPosition).selectedItem
                (0 until adapter.size()).firstOrNull { adapter.get(it) == item } ?: -1
            }
            is ArrayObjectAdapter -> {
                // indexOf returns -1 when the selected item is not in the adapter.
                adapter.indexOf(getRowViewHolder(selectedPosition).selectedItem)
            }
            else -> -1
        }
    }

    /**
     * 全ての行を削除する
     */
    fun clearRows() {
        (adapter as? ArrayObjectAdapter)?.clear()
    }

    companion object {
        /**
         * Default value of prefetchRows, given to the grid's initial prefetch count unless
         * setPrefetchRows changes it first.
         */
        const val MAX_PREFETCH_ROWS = 8
    }
}
