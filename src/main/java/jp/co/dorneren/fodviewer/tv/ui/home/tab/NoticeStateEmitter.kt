/*
 * Stores whether the notice badge should show in the shared ToggleState singleton, then broadcasts
 * that value over EventBus.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import news.ToggleState

internal object NoticeStateEmitter : (Boolean) -> Unit {
    override fun invoke(shouldShowBadge: Boolean) {
        // This is written before posting, so anything that reads ToggleState afterwards sees the
        // new value.
        ToggleState.getOrCreateInstance().enabled = shouldShowBadge
        EventBus.post(HomeTabEvent.NoticeState(shouldShowBadge))
    }
}
