/*
 * Moves on after an Amazon receipt check. Either way it first closes the fragment's dialog. On
 * success it also stops the screen-saver timer, then loads the profile list for premium members or
 * finishes the fragment for everyone else. On failure it skips the timer and finishes the
 * fragment.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

class AmazonVerifyReceiptSucceededNavigate(private val fragment: BillingFragment) {

    suspend operator fun invoke(result: ApiResult<UserStatus>) {
        with(fragment) {
            when (result) {
                is ApiResult.Success -> {
                    val userStatus = result.value
                    dialog.dismiss()
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    // A user who is not premium after the purchase has no profiles to choose, so
                    // the fragment just closes.
                    if (userStatus.isPremiumMember) {
                        profileViewModel.loadProfileList()
                    } else {
                        finishFragment()
                    }
                }
                is ApiResult.Failure -> {
                    dialog.dismiss()
                    finishFragment()
                }
            }
        }
    }
}
