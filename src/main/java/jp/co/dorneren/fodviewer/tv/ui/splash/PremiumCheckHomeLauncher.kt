/*
 * Routes after a user-status check: premium members go through navigateWhenPremium, while
 * non-premium members and any failed result go straight to HomeActivity with the shared launch
 * flags.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class PremiumCheckHomeLauncher(private val activity: ExternallyLaunchedActivity) {

    suspend fun handle(result: ApiResult<UserStatus>) {
        when (result) {
            is ApiResult.Success -> {
                if (result.value.isPremiumMember) {
                    activity.navigateWhenPremium()
                } else {
                    activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                        applyLaunchFlags()
                    })
                }
            }
            is ApiResult.Failure -> {
                // A failure takes the same path as a non-premium member.
                activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                    applyLaunchFlags()
                })
            }
        }
    }
}
