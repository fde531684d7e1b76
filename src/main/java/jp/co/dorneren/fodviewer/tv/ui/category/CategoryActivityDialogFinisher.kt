package jp.co.dorneren.fodviewer.tv.ui.category

import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event

/**
 * Finishes the activity when a dialog is agreed to or refused.
 */
class CategoryActivityDialogFinisher(private val activity: CategoryActivity) :
    Function1<Event, Unit> {

    /**
     * Any agree or refuse event finishes the activity, whatever its dialog tag.
     */
    override fun invoke(event: Event) {
        if (event is DialogActionEvent.DialogAgree) {
            activity.finish()
        }
        if (event is DialogActionEvent.DialogRefuse) {
            activity.finish()
        }
    }
}
