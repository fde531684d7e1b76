/*
 * Reacts to each CombinedLoadStates of the program list by deciding when the grid or the empty
 * text appears and when a refreshed list takes focus. It also shows an error dialog when the
 * refresh fails. It reads and clears the scroll-pending flag that CategoryActivityPagingCollector
 * sets.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import ui2.showApiErrorDialogWithoutSecondary
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType

class CategoryActivityLoadStateHandler(private val activity: CategoryActivity) :
    suspend (CombinedLoadStates) -> Unit {

    override suspend fun invoke(p2: CombinedLoadStates) {
        when (activity.getCategoryType()) {
            CategoryActivity.CategoryType.ComingSoon -> {
                // ComingSoon waits until the last page is appended. With 0 items the grid is
                // hidden and the empty text is shown, and with any items the reverse applies.
                if (p2.append is LoadState.NotLoading && (p2.append as LoadState.NotLoading).endOfPaginationReached) {
                    activity.getBinding().categoryGrid.visibility = if (activity.getProgramAdapter().itemCount != 0) View.VISIBLE else View.GONE
                    activity.getBinding().emptyText.visibility = if (activity.getProgramAdapter().itemCount != 0) View.GONE else View.VISIBLE
                }
            }

            else -> {
                val isLoading = p2.refresh is LoadState.Loading
                // Runs at most once per submitted PagingData and only while isRefreshing is true.
                // The flag is cleared before the grid is shown, scrolled to the top and focused.
                if (activity.isRefreshing() && !isLoading && activity.isScrollPending()) {
                    activity.setScrollPending(false)
                    activity.getBinding().categoryGrid.visibility = View.VISIBLE
                    activity.getBinding().categoryGrid.scrollToPosition(0)
                    activity.getBinding().categoryGrid.requestFocus()
                    activity.getBinding().actionButton.visibility = if (activity.isSortEnabled()) View.VISIBLE else View.GONE
                }
            }
        }

        // This check runs for every category type. Its tag makes CategoryActivityEventHandler
        // finish the activity on agree or refuse.
        if (p2.refresh is LoadState.Error) {
            activity.getBinding().titleText.visibility = View.GONE
            activity.showApiErrorDialogWithoutSecondary(
                title = "閉じる",
                apiErrorType = ApiErrorType.CATEGORY,
                appError = (p2.refresh as LoadState.Error).error as AppError,
                isDismissable = true,
                dialogTag = "category_list_error_tag"
            )
        }
    }
}
