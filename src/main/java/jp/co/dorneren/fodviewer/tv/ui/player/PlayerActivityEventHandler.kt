/*
 * Routes events from the player screen to PlayerActivity actions: starting and resetting the
 * screen saver, dialog agree and refuse buttons chosen by dialog tag, My List API errors, and
 * profile results. Every branch that starts an activity through an Intent first stops the screen
 * saver timer shared in FodApplication.AppState. The launch intents are all built the same way. An
 * ExtrasSpec is pointed at a bundle, its fields are set, the pointer is cleared in finally, and
 * the bundle then replaces the intent's extras. The dialog tags set here, such as
 * add_mylist_error_tag, come back later as DialogAgree events that this same when handles.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import common.R
import ui2.openSupportPage
import ui2.currentBundle
import ui2.isReadOnly
import ui2.showApiErrorDialog
import ui2.showApiErrorDialogWithoutSecondary
import flows.collectIn
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes

/**
 * As a function type (Event) -> Unit, an instance can be passed anywhere an event callback is
 * expected; it holds no state besides the activity reference.
 */
class PlayerActivityEventHandler(private val activity: PlayerActivity) : (Event) -> Unit {
    override fun invoke(it: Event) {
        when (it) {
            // screen saver
            ScreenSaverEvent.ShowScreenSaverEvent -> {
                // The user action is recorded even when canShowScreenSaver refuses. In that case
                // the event only marks activity and the timer keeps running.
                activity.markUserAction()
                if (activity.canShowScreenSaver()) {
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    activity.startActivity(Intent(activity, ScreenSaverActivity::class.java))
                }
            }

            ScreenSaverEvent.CloseScreenSaverEvent -> {
                // The timer is reset only when getKidsModeType() returns 2 and the build is not
                // the isPopInAladdin variant; in any other case closing the screen saver leaves
                // the timer as it is. This uses the timer reached through
                // activity.screenSaverTimer.
                if (
                    activity.getKidsModeType() == 2 &&
                    !BuildConfigUtil.isPopInAladdin()
                ) {
                    activity.screenSaverTimer.screenSaverTimerReset()
                }
            }

            // Dialog
            is DialogActionEvent.DialogAgree ->
                when (it.dialogTag) {
                    "goLogin" -> {
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        Intent(activity, LoginActivity::class.java).apply {
                            // A fresh Intent has no extras, so a new Bundle is used. ref is set to
                            // the lineup route built from the program being played.
                            val bundle = extras ?: Bundle()
                            val spec = LoginActivity.ExtrasSpec
                            try {
                                spec.currentBundle = bundle
                                spec.ref = Routes.lineupRoute(
                                    activity.playbackMetaData.programId,
                                )
                            } finally {
                                // ExtrasSpec is reached as a shared object, so currentBundle is
                                // cleared in finally. That way it never keeps pointing at this
                                // bundle, even if building the route throws.
                                spec.currentBundle = null
                            }
                            // Intent.getExtras returns a copy, so the fields written through spec
                            // only reach the intent when the bundle replaces its extras here.
                            replaceExtras(bundle)
                        }.also {
                            activity.startActivity(it)
                        }
                    }
                    "goBilling" -> {
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        // Same as goLogin, except that it targets PlaybackLoginActivity.
                        Intent(activity, PlaybackLoginActivity::class.java).apply {
                            val bundle = extras ?: Bundle()
                            val spec = PlaybackLoginActivity.ExtrasSpec
                            try {
                                spec.currentBundle = bundle
                                spec.ref = Routes.lineupRoute(
                                    activity.playbackMetaData.programId,
                                )
                            } finally {
                                spec.currentBundle = null
                            }
                            replaceExtras(bundle)
                        }.also {
                            activity.startActivity(it)
                        }
                    }
                    // update version
                    "UpdateVersion" -> {
                        activity.openSupportPage()
                        activity.finish()
                    }
                    "add_mylist_error_tag" -> {
                        // Opens the home screen on its My List tab through returnToMyList, then
                        // closes the player.
                        activity.runOnUiThread { returnToMyList(activity) }
                        activity.finish()
                    }
                    "add_mylist_other_error_tag" -> {
                    }
                    // This tag is looked up from resources on every event, so it matches the
                    // confirm string of the current locale. Such dialogs take no action and keep
                    // the player open.
                    activity.resources.getString(R.string.confirm) -> {
                        // nothing
                    }
                    "player_profile_kids_event_tag" -> {
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        // Each value emitted by observeContents is handed to handleProfileState,
                        // with collection tied to the activity's lifecycleScope.
                        activity.playbackViewModel.observeContents().collectIn(activity.lifecycleScope) {
                            activity.handleProfileState(it)
                        }
                    }
                    "player_profile_account_event_tag" -> {
                        // refreshPlaybackState runs in a new MainScope that nothing here cancels,
                        // so it is not bound to the activity lifecycle. The login launch below
                        // does not wait for it.
                        MainScope().launch {
                            activity.refreshPlaybackState()
                        }
                        runCatching { }
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        // Opens login with launch flags applied, exLaunch set to true and the
                        // SignUp tab shown first. Unlike goLogin, no ref is set.
                        Intent(activity, LoginActivity::class.java).apply {
                            this.applyLaunchFlags()
                            val bundle = extras ?: Bundle()
                            val spec = LoginActivity.ExtrasSpec
                            try {
                                spec.currentBundle = bundle
                                spec.exLaunch = true
                                spec.firstTab = LoginActivity.FirstTab.SignUp
                            } finally {
                                spec.currentBundle = null
                            }
                            replaceExtras(bundle)
                        }.also {
                            activity.startActivity(it)
                        }
                    }
                    else -> {
                        // Any other agreed tag closes the player. This includes error_player_tag,
                        // which the player listener's onError sets.
                        activity.finish()
                    }
                }

            is DialogActionEvent.DialogRefuse ->
                when (it.dialogTag) {
                    "error_player_tag", "UpdateVersion" -> {
                        activity.finish()
                    }
                    "player_profile_account_event_tag" -> {
                        val profile = FodApplication.AppState.currentProfile
                        // メインプロファイルでない場合
                        if (profile?.isMainProfile != true) {
                            MainScope().launch {
                                activity.reloadPlaybackState()
                            }
                            runCatching { }
                            // プロファイル選択画面に遷移する
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            activity.showProfileSelection()
                        } else {
                            // For the main profile, collectUserStatus runs in lifecycleScope, so
                            // it is cancelled together with the activity.
                            activity.lifecycleScope.launch {
                                activity.collectUserStatus()
                            }
                        }
                    }
                    else -> {
                    }
                }

            is MyListApiErrorEvent -> {
                when (it) {
                    is MyListApiErrorEvent.MyListInsertProgram -> {
                        // launchWhenStarted runs insertMyListProgram only while the activity is at
                        // least STARTED. The dialog below is shown without waiting for it.
                        activity.lifecycleScope.launchWhenStarted { activity.insertMyListProgram(it) }
                        // Error code 2020 gets a two-button dialog whose agree event carries
                        // add_mylist_error_tag and so ends in returnToMyList. Any other code gets
                        // a single close button tagged add_mylist_other_error_tag, whose agree
                        // does nothing.
                        if (it.appError.retrieveErrorCodeNum() == 2020) {
                            activity.showApiErrorDialog(
                                "マイリストへ",
                                "閉じる",
                                ApiErrorType.MYLIST_LINEUP,
                                it.appError,
                                true,
                                null,
                                dialogTag = "add_mylist_error_tag",
                            )
                        } else {
                            activity.showApiErrorDialogWithoutSecondary(
                                "閉じる",
                                ApiErrorType.MYLIST_LINEUP,
                                it.appError,
                                true,
                                dialogTag = "add_mylist_other_error_tag",
                            )
                        }
                    }
                    else -> {}
                }
            }

            is ProfileEvent.KidsCheckResult -> {
                // A kids result goes to profile selection; any other result just closes the
                // player.
                if (it.isKids) {
                    activity.showProfileSelection()
                } else {
                    activity.finish()
                }
            }

            is ProfileEvent.ClosePassCode -> {
                // handleClosePassCode runs in a lifecycleScope coroutine, so it is cancelled if
                // the activity is destroyed first.
                activity.lifecycleScope.launch { activity.handleClosePassCode(it) }
            }
        }
    }

    /**
     * Placing the helper in the companion lets callers use it with only a PlayerActivity, without
     * a handler instance.
     */
    companion object {
        // マイリストに遷移するメソッド
        fun returnToMyList(activity: PlayerActivity) {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

            // A series detail screen stored in AppState is finished and its reference cleared, so
            // a later call does not finish it again. When none is stored, this step does nothing.
            if (FodApplication.AppState.seriesDetailActivity != null) {
                FodApplication.AppState.seriesDetailActivity?.finish()
                // seriesのアクティビティをAppStateから削除
                FodApplication.AppState.seriesDetailActivity = null
            }

            // HomeActivity is opened with launch flags and homeTab set to MyList, using the same
            // ExtrasSpec bundle pattern as the dialog branches.
            Intent(activity, HomeActivity::class.java).apply {
                this.applyLaunchFlags()
                val bundle = extras ?: Bundle()
                val spec = HomeActivity.ExtrasSpec
                try {
                    spec.currentBundle = bundle
                    spec.homeTab = HomeTab.MyList
                } finally {
                    spec.currentBundle = null
                }
                replaceExtras(bundle)
            }.also {
                activity.startActivity(it)
            }
        }
    }
}
