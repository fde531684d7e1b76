/*
 * Applies a user-status result to the account fragment: errors go to the EventBus, non-premium
 * users refresh the profile list, premium users without a current profile are asked to reselect
 * one, and the rest sync the subscription and load profile data.
 */
package app.account

import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

internal suspend fun userStatusCoroutine(fragment: AccountFragment, result: ApiResult<UserStatus>) {
    val status = when (result) {
        is ApiResult.Success -> result.value
        is ApiResult.Failure -> {
            EventBus.post(MyPageEvent.UserStatusError(result.error))
            // Returning here leaves fragment.userStatus at its previous value.
            return
        }
    }

    fragment.userStatus = status

    if (!status.isPremiumMember) {
        fragment.profileViewModel.fetchProfileList()
        return
    }

    // Premium members need a selected profile before their data can be loaded
    if (FodApplication.AppState.currentProfile == null) {
        EventBus.post(ProfileEvent.CheckReSelectProfile(true))
        return
    }

    val data = fragment.accountViewModel.syncSubscription()
    // A null sync result skips loading and leaves kidsProfile unchanged.
    if (data != null) {
        fragment.kidsProfile = data.isKidsProfile
        fragment.loadProfileData()
    }
}
