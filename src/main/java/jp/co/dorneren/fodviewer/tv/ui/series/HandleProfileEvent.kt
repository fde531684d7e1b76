/*
 * Handles the passcode dialog closing. An accepted passcode needs nothing further. Otherwise the
 * membership number is loaded, and HomeActivity starts for each true value the flow emits.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.flow.collect
import intents.applyLaunchFlags

internal suspend fun SeriesDetailActivity.handleProfileEvent(event: Event) {
    (event as ProfileEvent.ClosePassCode).let {
        if (it.isOk) return
        profileViewModel.loadMembershipNumber().collect { membershipLoaded ->
            if (membershipLoaded) {
                startActivity(
                    Intent(this, HomeActivity::class.java).apply { applyLaunchFlags() }
                )
            }
        }
    }
}
