/*
 * Reacts to events delivered to the rental screen. Profile events reload profile or membership
 * data through the profile view model and may open HomeActivity or trigger profile reselection.
 * Dialog events are routed by their dialogTag, including the tags the rental screen attaches to
 * its own error dialogs, and lead to the login sign-up tab, the home screen, or finishing the
 * activity. Screen-saver events stop the timer and open the screen saver. Most branches launch
 * coroutines, so navigation there happens after invoke has returned.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogButtonEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import splitties.bundle.putExtras
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary

internal class RentalEventHandler(private val activity: RentalActivity) : kotlin.jvm.functions.Function1<Event, Unit> {

    public override fun invoke(it: Event) {
        if (it is ProfileEvent.ClosePassCode) {
            activity.lifecycleScope.launch {
                // When the passcode entry closes unsuccessfully (isOk false), the membership
                // number is loaded and every true value the flow emits sends the user to
                // HomeActivity; a successful close does nothing here.
                if (it.isOk) { return@launch }
                RentalActivity.profileViewModel(activity).loadMembershipNumber().collectLatest { v ->
                    if (v) {
                        val intent = Intent(activity, HomeActivity::class.java)
                        intent.applyLaunchFlags()
                        activity.startActivity(intent)
                    }
                }
            }
        }
        if (it is ProfileEvent.CheckReSelectProfile) {
            activity.lifecycleScope.launch {
                // Because || short-circuits, isNoCheck true reselects the profile without calling
                // checkAutoSelectProfile; otherwise reselection happens only when that check
                // returns true.
                if (it.isNoCheck || RentalActivity.profileViewModel(activity).checkAutoSelectProfile()) {
                    RentalActivity.reselectProfile(activity)
                }
            }
        }
        if (it == ProfileEvent.CheckUserStatus) {
            activity.lifecycleScope.launch {
                // Profile settings are collected only when loadAvatars returns true; with
                // collectLatest a new emission cancels handling of the previous one if it is still
                // running.
                if (RentalActivity.profileViewModel(activity).loadAvatars()) {
                    RentalActivity.profileViewModel(activity).profileSettings.collectLatest { result ->
                        when (result) {
                            is ApiResult.Success -> {
                                // Premium members trigger a reselection check whose isNoCheck flag
                                // is true exactly when no profile is current, which forces
                                // reselection if this handler receives it; non-premium members get
                                // their profile list refetched.
                                if (result.value.isPremiumMember) {
                                    EventBus.post(ProfileEvent.CheckReSelectProfile(FodApplication.AppState.currentProfile == null))
                                } else {
                                    RentalActivity.profileViewModel(activity).fetchProfileList()
                                }
                            }
                            is ApiResult.Failure -> {
                                val error = result.error
                                // Error code 2800 gets a two-button detail dialog tagged
                                // rental_user_status_error_tag, whose answer comes back through
                                // the DialogActionEvent branch below; any other code gets a single
                                // close button.
                                if (error.retrieveErrorCodeNum() != 2800) {
                                    activity.showApiErrorDialogWithoutSecondary("閉じる", ApiErrorType.USER_STATUS, error)
                                } else {
                                    activity.showApiErrorDialogWithDetail("新規登録に進む", "ホームへ", ApiErrorType.USER_STATUS, error, dialogTag = "rental_user_status_error_tag")
                                }
                            }
                        }
                    }
                }
            }
        }
        if ((it is DialogButtonEvent.OverviewDialogActionEvent) && (it.dialogTag == "rental_dialog_close_event")) {
            // The result has to be set before finish for RESULT_OK and the activity's own intent
            // to reach the caller; getOwnedFlow is called on the rental view model before the
            // activity closes.
            activity.setResult(Activity.RESULT_OK, activity.intent)
            val rentalViewModel = RentalActivity.rentalViewModel(activity)
            rentalViewModel.getOwnedFlow()
            activity.finish()
        }
        if (it is DialogActionEvent) {
            // Answers to the 2800 user-status dialog: agreeing resets identification and opens
            // LoginActivity on the sign-up tab with the home route as ref and exLaunch set, while
            // the other answer goes home.
            if (it.dialogTag == "rental_user_status_error_tag") {
                if (it is DialogActionEvent.DialogAgree) {
                    // This scope runs on the main dispatcher and is not bound to the activity's
                    // lifecycle, unlike the lifecycleScope used elsewhere in this handler.
                    val scopeMain: CoroutineScope = CoroutineScope(Dispatchers.Main)
                    scopeMain.launch {
                        MainScope().launch { RentalActivity.apiErrorViewModel(activity).sendIdentificationReset() }
                        runCatching { }
                        val intent = Intent(activity, LoginActivity::class.java)
                        intent.applyLaunchFlags()
                        intent.putExtras(LoginActivity.ExtrasSpec) {
                            ref = Routes.homeRoute
                            exLaunch = true
                            firstTab = LoginActivity.FirstTab.SignUp
                        }
                        activity.startActivity(intent)
                    }
                } else {
                    activity.lifecycleScope.launch {
                        // Only a current main profile has its profile list refetched; a
                        // sub-profile or no profile resets identification instead, and in either
                        // case HomeActivity opens afterwards.
                        if (FodApplication.AppState.currentProfile?.isMainProfile == true) {
                            RentalActivity.profileViewModel(activity).fetchProfileList()
                        } else {
                            MainScope().launch { RentalActivity.apiErrorViewModel(activity).sendIdentificationReset() }
                            runCatching { }
                        }
                        val intent = Intent(activity, HomeActivity::class.java)
                        intent.applyLaunchFlags()
                        activity.startActivity(intent)
                    }
                }
            } else if (it.dialogTag != ApiErrorType.RENTAL.code && it.dialogTag != ApiErrorType.USER_STATUS.code) {
                if (it.dialogTag == "rental_profile_account_event_dialog") {
                    // The series detail screen kept in AppState is finished and its reference
                    // cleared before either answer navigates away.
                    if (FodApplication.AppState.seriesDetailActivity != null) {
                        FodApplication.AppState.seriesDetailActivity?.finish()
                        FodApplication.AppState.seriesDetailActivity = null
                    }
                    if (it is DialogActionEvent.DialogAgree) {
                        val scopeMain: CoroutineScope = CoroutineScope(Dispatchers.Main)
                        scopeMain.launch {
                            MainScope().launch { RentalActivity.apiErrorViewModel(activity).sendIdentificationReset() }
                            runCatching { }
                            // The screen saver timer is stopped before leaving for login, as on
                            // every navigation in this dialog branch.
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            val intent = Intent(activity, LoginActivity::class.java)
                            intent.applyLaunchFlags()
                            intent.putExtras(LoginActivity.ExtrasSpec) {
                                ref = Routes.homeRoute
                                exLaunch = true
                                firstTab = LoginActivity.FirstTab.SignUp
                            }
                            activity.startActivity(intent)
                        }
                    } else {
                        val scopeMain: CoroutineScope = CoroutineScope(Dispatchers.Main)
                        scopeMain.launch {
                            // For the main profile, each profile settings emission refetches the
                            // profile list when the member is not premium, resets identification
                            // on failure, then stops the timer and opens HomeActivity; other
                            // profiles reset identification and go home at once.
                            if (FodApplication.AppState.currentProfile?.isMainProfile == true) {
                                activity.lifecycleScope.launch {
                                    RentalActivity.profileViewModel(activity).profileSettings.collectLatest { result ->
                                        when (result) {
                                            is ApiResult.Success -> {
                                                if (!result.value.isPremiumMember) {
                                                    RentalActivity.profileViewModel(activity).fetchProfileList()
                                                }
                                            }
                                            is ApiResult.Failure -> {
                                                MainScope().launch { RentalActivity.apiErrorViewModel(activity).sendIdentificationReset() }
                                                runCatching { }
                                            }
                                        }
                                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                        val intent = Intent(activity, HomeActivity::class.java)
                                        intent.applyLaunchFlags()
                                        activity.startActivity(intent)
                                    }
                                }
                            } else {
                                MainScope().launch { RentalActivity.apiErrorViewModel(activity).sendIdentificationReset() }
                                runCatching { }
                                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                val intent = Intent(activity, HomeActivity::class.java)
                                intent.applyLaunchFlags()
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            } else {
                // Answers to dialogs tagged with the RENTAL or USER_STATUS error code close the
                // rental activity.
                activity.finish()
            }
        }
        if (it is ScreenSaverEvent.ShowScreenSaverEvent) {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            activity.startActivity(Intent(activity, ScreenSaverActivity::class.java))
        }
    }
}
