/*
 * Reacts only to NoItemsError, so null and all other events are ignored. Its dialog uses
 * category_list_error_tag, which CategoryActivityEventHandler answers by finishing the activity on
 * agree or refuse.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import android.view.View
import ui2.showOneButtonDialog
import jp.co.dorneren.fodviewer.tv.model.event.CategoryListEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event

/**
 * Hides the title and shows a dialog when the category has no items.
 */
class CategoryActivityNoItemsHandler(private val activity: CategoryActivity) :
    Function1<Event?, Unit> {

    override fun invoke(event: Event?) {
        if (event == CategoryListEvent.NoItemsError) {
            activity.getBinding().titleText.visibility = View.GONE
            activity.showOneButtonDialog(
                "該当のコンテンツは存在しません。",
                "閉じる",
                dialogTag = "category_list_error_tag"
            )
        }
    }
}
