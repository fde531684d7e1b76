/*
 * Rebuilds the home tab's content container from a user-status result. For premium users, or when
 * the status is unknown, it shows subscription content if loadContent succeeds; otherwise it posts
 * a profile re-selection check. Non-premium users either go through the relaunch flow or see the
 * questionnaire, depending on the pass-code status. A failure result changes nothing.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlinx.coroutines.flow.collectLatest
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

internal class SyncTabStateCollector(
    private val fragment: HomeTabFragment,
) {
    suspend operator fun invoke(result: ApiResult<UserStatus>) {
        when (result) {
            is ApiResult.Success -> {
                fragment.userStatus = result.value
                // Comparing with != false treats a null status the same as a premium one.
                if (fragment.userStatus?.isPremiumMember != false) {
                    fragment.binding.contentContainer.removeAllViews()
                    if (fragment.loadContent()) {
                        fragment.showSubscriptionContent()
                    } else {
                        EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                    }
                } else {
                    // Only an explicit false takes the relaunch path; any other result shows the
                    // questionnaire.
                    val isPin = fragment.profileViewModel.getPassCodeStatus()
                    if (isPin == false) {
                        val memberShipNumber = fragment.profileViewModel.loadMembershipNumber()
                        // This suspends while collecting. Each emitted Boolean goes to
                        // HomeActivityLauncher, and collectLatest cancels an unfinished launch
                        // when a new value arrives.
                        memberShipNumber.collectLatest(HomeActivityLauncher(fragment))
                    } else {
                        fragment.profileViewModel.loadProfileList()
                        fragment.binding.contentContainer.removeAllViews()
                        fragment.binding.contentContainer.addView(fragment.binding.questionnaireView)
                        fragment.setState(2)
                        EventBus.post(HomeTabEvent.SyncQuestionnaire)
                    }
                }
            }

            is ApiResult.Failure -> {
                val error = result.error
            }
        }
    }
}
