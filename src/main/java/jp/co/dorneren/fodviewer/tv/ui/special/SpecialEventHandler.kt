/*
 * Dispatches app-wide Event objects to SpecialDetailActivity. Dialog actions are routed by dialog
 * tag: the user-status dialog leads to login sign-up or home, and the SPECIAL error dialog closes
 * the screen. Profile events form a chain. CheckUserStatus loads avatars and watches profile
 * settings, then fetches profiles, posts CheckReSelectProfile through EventBus, or shows a tagged
 * error dialog whose button actions return here as DialogActionEvent. Most work runs in coroutines
 * on the activity's lifecycleScope, and unmatched events are ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary
import intents.clearTop
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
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

class SpecialEventHandler(
    private val activity: SpecialDetailActivity
) : (Event) -> Unit {
    override fun invoke(it: Event) {
        when (it) {
            is DialogActionEvent -> {
                // Tags are compared as plain strings. The first one must equal the dialogTag
                // passed to showApiErrorDialogWithDetail below, or that dialog's actions fall
                // through unhandled.
                when (it.dialogTag) {
                    "special_user_status_error_tag" -> {
                        when (it) {
                            is DialogActionEvent.DialogAgree -> {
                                // The reset runs in its own MainScope coroutine, so LoginActivity
                                // is started without waiting for it. The login screen opens on the
                                // SignUp tab, with the home route as ref and exLaunch set.
                                CoroutineScope(Dispatchers.Main).launch {
                                    MainScope().launch {
                                        activity.apiErrorDialogViewModel.sendIdentificationReset()
                                    }
                                    Intent(activity, LoginActivity::class.java).apply {
                                        clearTop()
                                        putExtras(LoginActivity.ExtrasSpec) {
                                            ref = Routes.homeRoute; exLaunch = true; firstTab =
                                            LoginActivity.FirstTab.SignUp
                                        }
                                    }.run { activity.startActivity(this) }
                                }
                            }
                            else -> {
                                // Any other action on the user-status dialog refetches the profile
                                // list for a main profile. A non-main or absent current profile
                                // gets an identification reset instead. In both cases HomeActivity
                                // is started afterwards.
                                activity.lifecycleScope.launch {
                                    if (FodApplication.AppState.currentProfile?.isMainProfile == true) activity.profileViewModel.fetchProfileList()
                                    else MainScope().launch {
                                        activity.apiErrorDialogViewModel.sendIdentificationReset()
                                    }
                                    Intent(activity, HomeActivity::class.java).apply {
                                        clearTop()
                                    }.run { activity.startActivity(this) }
                                }

                            }
                        }
                    }
                    // An action on the SPECIAL error dialog closes the screen. Any other tag does
                    // nothing.
                    ApiErrorType.SPECIAL.code -> {
                        activity.finish()
                    }
                }
            }
            // Matched by equality with the object, not by type. The screen saver is started
            // without extra flags.
            ScreenSaverEvent.ShowScreenSaverEvent -> {
                activity.startActivity(Intent(activity, ScreenSaverActivity::class.java))
            }
            is ProfileEvent.CheckReSelectProfile -> {
                activity.lifecycleScope.launch {
                    // isNoCheck skips the auto-select check and reselects directly. Otherwise
                    // reselection happens only when checkAutoSelectProfile returns true.
                    val check = if (it.isNoCheck) true
                    else activity.profileViewModel.checkAutoSelectProfile()
                    if (check) activity.reSelectProfile()
                }
            }
            ProfileEvent.CheckUserStatus -> {
                activity.lifecycleScope.launch {
                    // Nothing happens when loadAvatars returns false.
                    if (activity.profileViewModel.loadAvatars()) {
                        // collectLatest handles every later settings emission for as long as this
                        // coroutine runs, and a new emission cancels the handling of the previous
                        // one.
                        activity.profileViewModel.profileSettings.collectLatest { data ->
                            when (data) {
                                is ApiResult.Success -> {
                                    if (!data.value.isPremiumMember) { //非有料会員の場合
                                        activity.profileViewModel.fetchProfileList()
                                    } else {
                                        // Premium members re-enter this handler through EventBus.
                                        // With no current profile, isNoCheck is true, so
                                        // reselection is forced.
                                        EventBus.post(
                                            ProfileEvent.CheckReSelectProfile(
                                                FodApplication.AppState.currentProfile == null
                                            )
                                        )
                                    }
                                }
                                is ApiResult.Failure -> {
                                    val error = data.error
                                    // Only error code 2800 gets the two-button dialog tagged
                                    // special_user_status_error_tag, handled at the top of this
                                    // method. Every other code gets a single-button dialog without
                                    // a dialogTag argument.
                                    if (error.retrieveErrorCodeNum() == 2800) {
                                        val negative = "新規登録に進む"
                                        val positive = "ホームへ"
                                        activity.showApiErrorDialogWithDetail(
                                            negative,
                                            positive,
                                            ApiErrorType.USER_STATUS,
                                            error,
                                            dialogTag = "special_user_status_error_tag"
                                        )
                                    } else {
                                        activity.showApiErrorDialogWithoutSecondary(
                                            "閉じる",
                                            ApiErrorType.USER_STATUS,
                                            error
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is ProfileEvent.ClosePassCode -> {
                activity.lifecycleScope.launch {
                    // isOk ends the coroutine with no action. Otherwise HomeActivity is started
                    // each time loadMembershipNumber emits true.
                    if (it.isOk) return@launch
                    else activity.profileViewModel.loadMembershipNumber().collectLatest { ok ->
                        if (ok) {
                            Intent(activity, HomeActivity::class.java).apply {
                                clearTop()
                            }.run { activity.startActivity(this) }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
