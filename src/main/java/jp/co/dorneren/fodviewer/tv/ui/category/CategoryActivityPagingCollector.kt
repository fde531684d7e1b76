package jp.co.dorneren.fodviewer.tv.ui.category

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import flows.collectLatestIn
import kotlinx.coroutines.flow.Flow

class CategoryActivityPagingCollector(private val activity: CategoryActivity) :
    Function1<Flow<PagingData<Any>>, Unit> {

    override fun invoke(flow: Flow<PagingData<Any>>) {
        flow.collectLatestIn(activity.lifecycleScope) {
            // Set before submitting so the load state handler scrolls to the top once the refresh
            // ends.
            activity.setScrollPending(true)
            activity.getProgramAdapter().submitData(it)
        }
    }
}
