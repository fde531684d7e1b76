// Stand-in for androidx.leanback:leanback-paging (androidx.leanback.paging.PagingDataAdapter),
// which no registry serves here. Only the members the app calls. As in the library, a leanback
// ObjectAdapter whose items come from paging-runtime's AsyncPagingDataDiffer.
package androidx.leanback.paging

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class PagingDataAdapter<T : Any> : ObjectAdapter {

    private val listUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition, toPosition)
        override fun onChanged(position: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(position, count, payload)
    }

    private val differ: AsyncPagingDataDiffer<T>

    constructor(presenter: Presenter, diffCallback: DiffUtil.ItemCallback<T>) : super(presenter) {
        differ = AsyncPagingDataDiffer(diffCallback, listUpdateCallback, Dispatchers.Main, Dispatchers.Default)
    }

    constructor(presenterSelector: PresenterSelector, diffCallback: DiffUtil.ItemCallback<T>) : super(presenterSelector) {
        differ = AsyncPagingDataDiffer(diffCallback, listUpdateCallback, Dispatchers.Main, Dispatchers.Default)
    }

    /** Presents the new data; suspends until it is replaced or its collection is cancelled. */
    suspend fun submitData(pagingData: PagingData<T>) = differ.submitData(pagingData)

    val loadStateFlow: Flow<CombinedLoadStates>
        get() = differ.loadStateFlow

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = differ.addLoadStateListener(listener)

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) = differ.removeLoadStateListener(listener)

    /** Also tells the pager which item was accessed, so it loads further pages near the end. */
    override fun get(position: Int): T? = differ.getItem(position)

    override fun size(): Int = differ.itemCount
}
