/*
 * Handles dialog events by finishing the activity on both agree and refuse, so either choice
 * closes the screen; other event types fall through the when and are ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event

class DialogEventHandler(private val activity: CastPlayerActivity) : (Event) -> Unit {
    override fun invoke(it: Event) {
        when (it) {
            is DialogActionEvent.DialogAgree -> {
                activity.finish()
            }
            is DialogActionEvent.DialogRefuse -> {
                activity.finish()
            }
        }
    }
}
