/*
 * Fetches the membership status once and applies it, then collects observeSeriesData in
 * lifecycleScope. Each successful result is applied as the user status. If that status is premium
 * while no current profile is selected, it posts CheckReSelectProfile(true) on EventBus. Failed
 * results are ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent

internal suspend fun SeriesDetailActivity.loadUserStatusCoroutine() {
    val membership = seriesDetailViewModel.fetchMembershipStatus()
    applyMembership(membership)

    seriesDetailViewModel.observeSeriesData().collectIn(lifecycleScope) {
        when (it) {
            is ApiResult.Success -> {
                val status = it.value
                applyUserStatus(status)
                if (status.isPremiumMember && FodApplication.AppState.currentProfile == null) {
                    EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                }
            }

            is ApiResult.Failure -> {

                Unit
            }
        }
    }
}
