/*
 * Handles the passcode dialog closing: success reloads the tabs, and otherwise each true value
 * from loading the membership number starts HomeActivity.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeTabEventHandler(event: Event, fragment: HomeTabFragment) {
    // Callers must pass a ClosePassCode event, because any other event type fails this cast.
    if ((event as ProfileEvent.ClosePassCode).isOk) {
        fragment.reloadTabs()
        return
    }

    fragment.profileViewModel.loadMembershipNumber().collectLatest { isTerminate ->
        if (isTerminate) {
            fragment.startActivity(Intent(fragment.activity, HomeActivity::class.java).also {
                it.applyLaunchFlags()
            })
        }
    }
}
