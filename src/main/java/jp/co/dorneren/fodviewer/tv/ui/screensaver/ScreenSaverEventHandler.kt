/*
 * Reacts to each screen-saver Event by matching its type. API errors or a close request stop the
 * card timer and key listeners and refetch CMS data. CMS success loads avatars and profile
 * settings and then asks for profile reselection, goes home or shows an error dialog. Dialog
 * answers tagged CMS_RETRY or ss_user_status_api_error retry the fetch or open login or home. The
 * profile view model, bindings, timer and navigation all come from the activity passed in, and
 * most branches work in coroutines on its lifecycleScope, which is cancelled when the activity is
 * destroyed.
 */
package jp.co.dorneren.fodviewer.tv.ui.screensaver

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.event.CMSPostEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import fod.tv.nav.Routes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOneButtonDialog
import intents.applyLaunchFlags
import ui2.currentBundle

/**
 * Handles the events posted while the screen saver is shown.
 */
class ScreenSaverEventHandler(private val activity: ScreenSaverActivity) :
    Function1<Event, Unit> {
    override fun invoke(event: Event) {
        val profileViewModel = activity.profileViewModel
        val binding = activity.binding
        // The when has no subject, so the first true condition wins; some events are matched by
        // equality and the others by type with is, which also smart-casts event inside that
        // branch.
        when {
            event == ScreenSaverEvent.AllApiErrorEvent || event == ScreenSaverEvent.CloseScreenSaverEvent -> {
                // Cancelling the timer stops further card rotations before the fetch starts.
                activity.timer.cancel()
                activity.lifecycleScope.launch {
                    APIManager.getInstance().getApiCmsData()
                }
                // Clearing both key listeners stops these buttons from reacting to keys through
                // their previous handlers.
                binding.actionButton.setOnKeyListener(null as View.OnKeyListener?)
                binding.closeButton.setOnKeyListener(null as View.OnKeyListener?)

            }

            event is ProfileEvent.ClosePassCode -> {
                val profileEventCheck = event
                // An isOk result just finishes the screen saver; otherwise home opens only when
                // loadMembershipNumber emits true, and collectLatest repeats that for every true
                // value the flow emits.
                activity.lifecycleScope.launch {
                    if (profileEventCheck.isOk) {
                        activity.finish()
                    } else {
                        profileViewModel.loadMembershipNumber().collectLatest { isUpdateSuccess ->
                            if (isUpdateSuccess) {
                                val intent = Intent(activity, HomeActivity::class.java)
                                intent.applyLaunchFlags()
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            }

            event == CMSPostEvent.CmsApiSuccessEvent -> {
                // If loadAvatars returns false the activity simply finishes; otherwise every
                // profileSettings result is handled as it arrives.
                activity.lifecycleScope.launch {
                    val isAvatars = profileViewModel.loadAvatars()
                    if (isAvatars) {
                        profileViewModel.profileSettings.collectLatest { result ->
                            when (result) {
                                is ApiResult.Success -> {
                                    val isPremiumMember =
                                        result.value.isPremiumMember
                                    // Premium members trigger a CheckReSelectProfile event whose
                                    // isNoCheck is true when no current profile exists.
                                    if (isPremiumMember) {
                                        val isNoCheck = FodApplication.AppState.currentProfile == null
                                        EventBus.post(ProfileEvent.CheckReSelectProfile(isNoCheck))
                                    } else {
                                        // isFirst is captured before fetchProfileList runs; a
                                        // non-premium user who already had a profile goes home,
                                        // while one with none only sees the activity finish.
                                        val isFirst =
                                            FodApplication.AppState.currentProfile == null
                                        profileViewModel.fetchProfileList()
                                        activity.finish()
                                        if (!isFirst) {
                                            val intent =
                                                Intent(
                                                    activity,
                                                    HomeActivity::class.java
                                                )
                                            intent.applyLaunchFlags()
                                            activity.startActivity(intent)
                                        } else {
                                            // This return ends handling of the current emission
                                            // only; collection of profileSettings carries on.
                                            return@collectLatest
                                        }
                                    }
                                }


                                is ApiResult.Failure -> {
                                    val error = result.error
                                    // Error code 2800 gets a two-button dialog tagged
                                    // ss_user_status_api_error, the tag checked by the DialogAgree
                                    // and DialogRefuse branches; any other code gets a dialog
                                    // without a secondary button.
                                    if (error.retrieveErrorCodeNum() != 2800) {
                                        activity.showApiErrorDialogWithoutSecondary(
                                            "閉じる",
                                            ApiErrorType.USER_STATUS,
                                            error
                                        )
                                    } else {
                                        activity.showApiErrorDialogWithDetail(
                                            "新規登録に進む",
                                            "ホームへ",
                                            ApiErrorType.USER_STATUS,
                                            error,
                                            dialogTag = "ss_user_status_api_error"
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        activity.finish()
                    }
                }
            }

            event is ProfileEvent.CheckReSelectProfile -> {
                val profileEventCheck = event
                activity.lifecycleScope.launch {
                    // isNoCheck skips checkAutoSelectProfile and always reselects; otherwise
                    // reselectProfile runs only when that check returns true.
                    val isShowPin =
                        if (profileEventCheck.isNoCheck) true else profileViewModel.checkAutoSelectProfile()
                    if (!isShowPin) {
                        return@launch
                    }

                    activity.reselectProfile()
                }
                // finish() is called without waiting for the launched check, whose coroutine stops
                // if lifecycleScope is cancelled first.
                activity.finish()
            }

            event is CMSPostEvent.CmsErrorEvent -> {
                // The error text goes into a one-button dialog tagged CMS_RETRY, which the
                // DialogAgree branch turns into a new CMS fetch.
                activity.showOneButtonDialog(event.errorString, "再読み込み", "CMS_RETRY")
            }

            event == CMSPostEvent.CmsApiRetryEvent -> {
                activity.lifecycleScope.launch {
                    APIManager.getInstance().getApiCmsData()
                }
            }

            // The two tag checks are independent, so an agreement with any other tag does nothing.
            event is DialogActionEvent.DialogAgree -> {
                val dialogActionEventCheck = event
                val dialogTag = dialogActionEventCheck.dialogTag
                val isCmsRetry = dialogTag == "CMS_RETRY"
                if (isCmsRetry) {
                    activity.lifecycleScope.launch {
                        APIManager.getInstance().getApiCmsData()
                    }
                }
                val agreeDialogTag = dialogActionEventCheck.dialogTag
                val isUserStatusAgreeTag = agreeDialogTag == "ss_user_status_api_error"
                if (isUserStatusAgreeTag) {
                    // The identification reset is launched in its own MainScope, so the login
                    // screen opens without waiting for it to complete.
                    CoroutineScope(Dispatchers.Main).launch {
                        MainScope().launch {
                            activity.apiErrorViewModel.sendIdentificationReset()
                        }
                        runCatching { }
                        val intent = Intent(activity, LoginActivity::class.java)
                        intent.applyLaunchFlags()
                        val spec = LoginActivity.ExtrasSpec
                        // When intent.extras is null a new Bundle is used; the four values are set
                        // on LoginActivity.ExtrasSpec while its currentBundle is this bundle,
                        // finally clears currentBundle even if a setter throws, and replaceExtras
                        // then attaches the bundle.
                        val extras = intent.extras ?: Bundle()
                        try {
                            spec.currentBundle = extras
                            spec.ref = Routes.homeRoute
                            spec.exLaunch = true
                            spec.firstTab = LoginActivity.FirstTab.SignUp
                        } finally {
                            spec.currentBundle = null
                        }
                        intent.replaceExtras(extras)
                        activity.startActivity(intent)
                    }
                }
            }
            event is DialogActionEvent.DialogRefuse -> {
                val eventCheck = event
                if (eventCheck.dialogTag == "ss_user_status_api_error") {
                    activity.lifecycleScope.launch {
                        // Refusal always ends at home: a main profile first refreshes the profile
                        // list, while any other profile, or no profile at all, gets a separately
                        // launched identification reset.
                        val isMain =
                            FodApplication.AppState.currentProfile?.isMainProfile == true
                        if (isMain) {
                            profileViewModel.fetchProfileList()
                        } else {
                            MainScope().launch {
                                activity.apiErrorViewModel.sendIdentificationReset()
                            }
                            runCatching { }
                        }
                        val intent = Intent(activity, HomeActivity::class.java)
                        intent.applyLaunchFlags()
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
