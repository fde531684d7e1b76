/*
 * Collects each PagingData from the flow in the activity's lifecycleScope and submits it to the
 * program adapter. It first marks a scroll as pending, so CategoryActivityLoadStateHandler scrolls
 * to the top once that refresh finishes.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import flows.collectLatestIn
import kotlinx.coroutines.flow.Flow

class CategoryActivityPagingCollector(private val activity: CategoryActivity) :
    Function1<Flow<PagingData<ProgramItem>>, Unit> {

    override fun invoke(flow: Flow<PagingData<ProgramItem>>) {
        flow.collectLatestIn(activity.lifecycleScope) {
            activity.setScrollPending(true)
            activity.getProgramAdapter().submitData(it)
        }
    }
}
