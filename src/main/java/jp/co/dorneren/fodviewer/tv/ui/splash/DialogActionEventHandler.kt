/*
 * Reacts to each Event it is invoked with for the splash screen. Agreed dialogs are routed by
 * dialogTag to the splash view model call that retries the failed step, and refused dialogs close
 * the activity. Update-version results either show a retry dialog or go on to announcements, a
 * user status check and navigation. A passcode screen closed without OK loads the membership flag
 * and goes home when it is true. Every branch launches on the activity's lifecycleScope.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.ids.EventBus
import ui2.openSupportPage
import ui2.showApiErrorDialogWithoutSecondary
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.UpdateVersionHandlerEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DialogActionEventHandler(private val activity: ExternallyLaunchedActivity) :
    (Event) -> Unit {

    override fun invoke(event: Event) {
        if (event is DialogActionEvent.DialogAgree) {
            // Tags come from the retry dialogs: ApiStartupRunner uses ErrorSource names and
            // "UpdateVersion", and this class uses its own literal tag for update failures.
            when (event.dialogTag) {
                SplashViewModel.ErrorSource.MaintenanceStatus.name -> {
                    // launchWhenResumed holds the retry until the activity is at least RESUMED.
                    activity.lifecycleScope.launchWhenResumed {
                        activity.splashViewModel.observeMaintenance()
                    }
                }
                SplashViewModel.ErrorSource.ApplicationVersion.name -> {
                    activity.lifecycleScope.launchWhenResumed {
                        activity.splashViewModel.observeApplicationVersion()
                    }
                }
                "UpdateVersion" -> {
                    // Agreeing to the update dialog leaves the splash flow: the support page opens
                    // and the activity finishes.
                    activity.openSupportPage()
                    activity.finish()
                }
                SplashViewModel.ErrorSource.Host.name -> {
                    activity.lifecycleScope.launchWhenResumed {
                        activity.splashViewModel.observeApiHost()
                    }
                }
                "4.0.0" -> {
                    // Unlike the other branches, this one uses plain launch, so fetchStartupInfo
                    // starts at once instead of waiting for RESUMED.
                    activity.lifecycleScope.launch {
                        activity.splashViewModel.fetchStartupInfo()
                    }
                }
                SplashViewModel.ErrorSource.TermsVersion.name -> {
                    activity.lifecycleScope.launchWhenResumed {
                        activity.splashViewModel.observeTerms()
                    }
                }
                else -> {
                    // Any tag not matched above falls back to observeMaintenance.
                    activity.lifecycleScope.launchWhenResumed {
                        activity.splashViewModel.observeMaintenance()
                    }
                }
            }
        }

        // Refusing any dialog closes the activity, whatever its tag.
        if (event is DialogActionEvent.DialogRefuse) {
            activity.finish()
        }

        if (event is UpdateVersionHandlerEvent.FailureEvent) {
            // Both apiErrorType and appError must be non-null here or the !! throws; the dialog's
            // tag routes an agree back to the fetchStartupInfo branch above.
            activity.showApiErrorDialogWithoutSecondary(
                "\u30ea\u30c8\u30e9\u30a4",
                event.apiErrorType!!,
                event.appError!!,
                false,
                dialogTag = "4.0.0"
            )
        }
        if (event is UpdateVersionHandlerEvent.SuccessEvent) {
            activity.lifecycleScope.launch {
                // A count of -1 skips the notifications page; for example, 3 with no current
                // profile fetches the page for 3, and no page is fetched while a profile is set.
                val announcementsCount = activity.splashViewModel.fetchAnnouncements()
                if (FodApplication.AppState.currentProfile == null) {
                    if (announcementsCount != -1) {
                        activity.splashViewModel.fetchNotificationsPage(announcementsCount)
                    }
                }
                // The user status check is posted first, and withResumed defers
                // navigateAfterProfileCheck until the activity is resumed.
                EventBus.post(ProfileEvent.CheckUserStatus)
                activity.lifecycle.withResumed {
                    activity.navigateAfterProfileCheck()
                }
            }
        }
        if (event is ProfileEvent.ClosePassCode) {
            activity.lifecycleScope.launch {
                if (event.isOk) {
                    return@launch
                }
                val membershipFlow = activity.profileViewModel.loadMembershipNumber()
                val homeNavigation: HomeNavigationOnBoolean = HomeNavigationOnBoolean(activity)
                // collectLatest cancels the handling of an older value when a new one arrives;
                // each true starts HomeActivity and false does nothing.
                membershipFlow.collectLatest { homeNavigation(it) }
            }
        }
    }

}
