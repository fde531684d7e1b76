/*
 * Applies a user-status result to the home tab. It stores a changed status in the fragment and
 * refreshes the adapter, then rebuilds the content container. Premium users get subscription
 * content when loadContent succeeds and free content otherwise. Non-premium users go to the
 * relaunch flow or the questionnaire, depending on the pass-code status. A failure result changes
 * nothing.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlinx.coroutines.flow.collectLatest
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus

internal class UserStatusCollector(
    private val fragment: HomeTabFragment,
) {
    suspend operator fun invoke(result: ApiResult<UserStatus>) {
        when (result) {
            is ApiResult.Success -> {
                val user = result.value
                // Comparing first skips the full adapter refresh when the status is unchanged.
                if (fragment.userStatus != user) {
                    fragment.userStatus = user
                    fragment.adapter.setUserStatus2(user)
                    fragment.adapter.notifyDataSetChanged()
                }
                // Whichever branch ran above, fragment.userStatus now equals user.
                if (fragment.userStatus!!.isPremiumMember) {
                    fragment.binding.contentContainer.removeAllViews()
                    if (fragment.loadContent()) {
                        fragment.showSubscriptionContent()
                    } else {
                        fragment.showFreeContent()
                    }
                } else {
                    val isPin = fragment.profileViewModel.getPassCodeStatus()
                    // Unlike SyncTabStateCollector, this path also loads the profile list before
                    // it collects the relaunch flow.
                    if (isPin == false) {
                        fragment.profileViewModel.loadProfileList()
                        val memberShipNumber = fragment.profileViewModel.loadMembershipNumber()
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
