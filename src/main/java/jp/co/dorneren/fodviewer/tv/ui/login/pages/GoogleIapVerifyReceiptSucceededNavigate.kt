/*
 * Moves on after a Google Play receipt check. On success it sends the Adjust log, closes the
 * dialog, stops the screen-saver timer, and then loads profiles for premium members or finishes
 * the fragment. On failure it closes the dialog and stops the timer. It then opens HomeActivity if
 * the fragment was reached from the my-page route, and finishes the fragment otherwise.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import fod.tv.nav.Routes
import intents.applyLaunchFlags

class GoogleIapVerifyReceiptSucceededNavigate(private val fragment: BillingFragment) {

    suspend operator fun invoke(result: ApiResult<UserStatus>) {
        with(fragment) {
            when (result) {
                is ApiResult.Success -> {
                    val userStatus = result.value
                    // Only a successful check sends this log; a failure does not.
                    fodGooglePlayViewModel.sendAdjustLog()
                    dialog.dismiss()
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    if (userStatus.isPremiumMember) {
                        profileViewModel.loadProfileList()
                    } else {
                        finishFragment()
                    }
                }
                is ApiResult.Failure -> {
                    dialog.dismiss()
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    // A user who came from the my-page route is sent back to home instead of the
                    // previous screen.
                    if (ref == Routes.mypageRoute) {
                        // The launch flags come from applyLaunchFlags before the activity starts.
                        Intent(activity, HomeActivity::class.java).also { intent ->
                            intent.applyLaunchFlags()
                            startActivity(intent)
                        }
                    } else {
                        finishFragment()
                    }
                }
            }
        }
    }
}
