/*
 * After the passcode screen closes, returns at once if isOk is set. Otherwise it collects the
 * membership-number flow and hands each Boolean to onCreate561.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CastDetailActivity.onCreate56(event: Event) {
    if ((event as ProfileEvent.ClosePassCode).isOk) return
    profileViewModel.loadMembershipNumber()
        .collectLatest { onCreate561(it) }
}
