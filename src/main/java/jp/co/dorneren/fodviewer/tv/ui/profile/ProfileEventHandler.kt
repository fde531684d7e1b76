/*
 * Routes events from the profile selection screen to navigation and dialogs. A passcode result
 * confirms the chosen profile. Profile errors with codes 2000, 2001 or 2800 show a two-action
 * dialog tagged profile_select_event_dialog, and the DialogAgree and DialogRefuse branches check
 * for that tag to lead to the login screen's sign-up tab or to home. Other profile errors show a
 * close-only dialog and finish the activity, while avatar errors only show a dialog. Event types
 * without a branch here are ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.os.Bundle
import splitties.bundle.putExtras
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import fod.tv.nav.Routes

/**
 * プロファイル選択画面のイベント（パスコード結果・ダイアログ操作・エラー）を処理する。
 */
class ProfileEventHandler(
    private val activity: ProfileSelectActivity,
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        when (event) {
            // パスコード入力結果。成功時のみ選択プロファイルを確定する。
            is ProfileEvent.ClosePassCode -> {
                // A cancelled or failed passcode entry does nothing, so the selection screen stays
                // as it is.
                if (event.isOk) {
                    // Launched in the activity's lifecycle scope, so this work is tied to the
                    // activity's lifecycle.
                    activity.lifecycleScope.launch {
                        activity.dispatchSendSelectedProfile(event.profileId)
                    }
                }
            }

            // 「新規登録に進む」: ログを送信し、新規登録タブを開いたログイン画面へ遷移する。
            is DialogActionEvent.DialogAgree -> {
                // Only agree actions from the dialog shown for codes 2000, 2001 and 2800 are
                // handled; agree events from dialogs with any other tag are ignored.
                if (event.dialogTag == "profile_select_event_dialog") {
                    // The identification reset is launched in a fresh MainScope rather than the
                    // lifecycle scope, so it is not tied to this activity, which finishes a few
                    // lines later.
                    MainScope().launch {
                        activity.apiErrorDialogViewModel.sendIdentificationReset()
                    }
                    runCatching { }
                    // Opens the login screen on its sign-up tab, with ref set to the home route
                    // and exLaunch on; these extras are written through LoginActivity.ExtrasSpec.
                    activity.startActivity(Intent(activity, LoginActivity::class.java).apply {
                        applyLaunchFlags()
                        putExtras(LoginActivity.ExtrasSpec) {
                            ref = Routes.homeRoute
                            exLaunch = true
                            firstTab = LoginActivity.FirstTab.SignUp
                        }
                    })
                    activity.finish()
                }
            }

            // 「ホームへ」: メインプロファイル以外はそのままホームへ、
            //  メインプロファイルは会員状態の取得結果を受けてからホームへ遷移する。
            is DialogActionEvent.DialogRefuse -> {
                // Uses the same tag filter as the agree branch.
                if (event.dialogTag == "profile_select_event_dialog") {
                    val currentProfile = FodApplication.AppState.currentProfile
                    // With no current profile, or one that is not the main profile, the reset and
                    // the move to home happen at once.
                    if (currentProfile == null || !currentProfile.isMainProfile) {
                        MainScope().launch {
                            activity.apiErrorDialogViewModel.sendIdentificationReset()
                        }
                        runCatching { }
                        // The screen saver timer is stopped before every move to home in this
                        // branch.
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                            applyLaunchFlags()
                        })
                    } else activity.lifecycleScope.launch {
                        // collectLatest restarts the block for each new profileSettings value, and
                        // only Failure and Success values lead to home; for the main profile, home
                        // opens only once one of these arrives.
                        activity.viewModel.profileSettings.collectLatest {
                            when (it) {
                                is ApiResult.Failure -> {
                                    // A failed settings fetch still leads to home, after the same
                                    // reset as the non-main path.
                                    MainScope().launch {
                                        activity.apiErrorDialogViewModel.sendIdentificationReset()
                                    }
                                    runCatching { }
                                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                    activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                                        applyLaunchFlags()
                                    })
                                }
                                is ApiResult.Success -> {
                                    // Example: a main profile without premium membership triggers
                                    // fetchProfileList before home opens, while a premium member
                                    // goes straight to home; this path sends no identification
                                    // reset.
                                    if (!it.value.isPremiumMember) {
                                        // プレミアム会員でない場合はプロファイルリストを取得し直す
                                        activity.viewModel.fetchProfileList()
                                    }
                                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                    activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                                        applyLaunchFlags()
                                    })
                                }
                            }
                        }
                    }
                    // finish() runs as soon as either path above has started, without waiting for
                    // the settings collection to deliver a value.
                    activity.finish()
                }
            }

            is ProfileEvent.ProfileErrorEvent -> {
                // エラーコード 2000 / 2001 / 2800 は新規登録への案内ダイアログ、
                // それ以外はエラーダイアログ表示後に画面を閉じる。
                if (event.appError.retrieveErrorCodeNum() != 2000
                    && event.appError.retrieveErrorCodeNum() != 2001
                    && event.appError.retrieveErrorCodeNum() != 2800
                ) {
                    // Example: an error with code 1234 shows a close-only dialog, and the activity
                    // is finished right after that dialog is requested.
                    activity.showApiErrorDialogWithoutSecondary(
                        title = "閉じる",
                        apiErrorType = ApiErrorType.PROFILE,
                        appError = event.appError,
                    )
                    activity.finish()
                } else {
                    // For codes 2000, 2001 and 2800 the activity is not finished here; its next
                    // step depends on which of the dialog's two actions comes back with this tag.
                    activity.showApiErrorDialogWithDetail(
                        title = "新規登録に進む",
                        detail = "ホームへ",
                        apiErrorType = ApiErrorType.PROFILE,
                        appError = event.appError,
                        dialogTag = "profile_select_event_dialog",
                    )
                }
            }

            is ProfileEvent.ProfileAvatarErrorEvent -> {
                // Unlike profile errors outside the three codes, avatar errors leave the activity
                // open.
                activity.showApiErrorDialogWithoutSecondary(
                    title = "閉じる",
                    apiErrorType = ApiErrorType.PROFILE_AVATAR,
                    appError = event.appError,
                )
            }
        }
    }
}
