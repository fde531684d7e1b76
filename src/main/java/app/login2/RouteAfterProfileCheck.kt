/*
 * Opens the home screen after login, with a path that depends on whether the current profile is
 * the main one. For the main profile it collects profile settings and refreshes the profile list
 * for non-premium users. If those settings fail to load, or the profile is not main, it starts an
 * identification reset first. Every path stops the screen saver timer before launching home.
 */
package app.login2

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import intents.applyLaunchFlags

internal class RouteAfterProfileCheck(private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        // A null current profile fails the == true check, so it takes the else branch.
        if (FodApplication.AppState.currentProfile?.isMainProfile == true) {
            fragment.lifecycleScope.launch {
                // collectLatest runs this block per emission, cancelling a still-running previous
                // block when a new result arrives.
                fragment.profileViewModel.profileSettings.collectLatest { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            val user = result.value
                            if (!user.isPremiumMember) {
                                // Only non-premium users trigger the fetch; premium users go
                                // straight to the home launch below.
                                fragment.profileViewModel.fetchProfileList()
                            }
                        }

                        is ApiResult.Failure -> {
                            val error = result.error
                            MainScope().launch {
                                fragment.apiErrorDialogViewModel.sendIdentificationReset()
                            }
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            Intent(fragment.activity, HomeActivity::class.java).also {
                                it.applyLaunchFlags()
                                fragment.startActivity(it)
                            }
                            // Returning here skips the shared launch below, so a failure starts
                            // home once per emission.
                            return@collectLatest
                        }
                    }
                    // Reached only after a success result, whether or not the list was fetched.
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    Intent(fragment.activity, HomeActivity::class.java).also {
                        it.applyLaunchFlags()
                        fragment.startActivity(it)
                    }
                }
            }
        } else {
            MainScope().launch {
                fragment.apiErrorDialogViewModel.sendIdentificationReset()
            }
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            Intent(fragment.activity, HomeActivity::class.java).also {
                it.applyLaunchFlags()
                fragment.startActivity(it)
            }
        }
    }
}
