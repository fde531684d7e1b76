/*
 * Sends the viewer from the series detail screen to the home screen, and the route depends on
 * whether the current profile is the main one. For a missing or non-main profile, it requests an
 * identification reset, stops the screen saver timer and starts HomeActivity right away. For the
 * main profile, it collects the profile settings first. On success, it fetches the profile list
 * when the user is not a premium member; on failure, it requests the identification reset. Both
 * branches then stop the timer and start HomeActivity.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import intents.applyLaunchFlags

internal suspend fun SeriesDetailActivity.checkMainProfile() {

    val profile = FodApplication.AppState.currentProfile
    // A null profile takes this branch too, because null != true.
    if (profile?.isMainProfile != true) {
        // The reset runs on its own scope, so HomeActivity is started without waiting for it to
        // finish.
        MainScope().launch {
            apiErrorDialogViewModel.sendIdentificationReset()
        }
        runCatching { }
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        startActivity(
            Intent(this, HomeActivity::class.java).apply { applyLaunchFlags() }
        )
    } else {
        // The collection is tied to the activity lifecycle, and every result emitted while it runs
        // starts HomeActivity again.
        lifecycleScope.launch {
            profileViewModel.profileSettings.collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        // The success value is treated as a UserStatus, and the cast throws if it
                        // is anything else.
                        if (!(result.value as UserStatus).isPremiumMember) {
                            profileViewModel.fetchProfileList()
                        }
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        startActivity(
                            Intent(this@checkMainProfile, HomeActivity::class.java).apply { applyLaunchFlags() }
                        )
                    }

                    is ApiResult.Failure -> {
                        val error = result.error as AppError
                        MainScope().launch {
                            apiErrorDialogViewModel.sendIdentificationReset()
                        }
                        runCatching { }
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        startActivity(
                            Intent(this@checkMainProfile, HomeActivity::class.java).apply { applyLaunchFlags() }
                        )
                    }
                }
            }
        }
    }
}
