/*
 * Routes each Event to actions on SeriesDetailActivity: recommendation and notice events, dialog
 * button results, screen saver start, my-list API errors and profile events. It works through the
 * activity's view models, binding, screen saver timer and suspend helpers, and runs most suspend
 * work in the activity's lifecycleScope so that work is cancelled with the activity. Dialog tags
 * join the two halves: the error dialogs shown here carry a tag, and that tag comes back in a
 * DialogActionEvent and picks the follow-up branch. Events that match no branch are ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import core.R
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent
import jp.co.dorneren.fodviewer.tv.model.program.NoticeType
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import splitties.bundle.putExtras
import ui2.showApiErrorDialog
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOverviewDialog

internal class EventHandler(
    private val activity: SeriesDetailActivity
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        when (event) {
            is SeriesDetailEvent.CloseRecommend -> {
                activity.clearRecommend()
                activity.setRecommendVisible(false)
            }
            // The back key finishes the activity directly, just as BackPressCallback does.
            SeriesDetailEvent.BackKeyPress -> activity.finish()
            is SeriesDetailEvent.FocusFirstRecommend -> activity.binding.recommendView.scrollToTop()
            is SeriesDetailEvent.ClickRecommend -> {
                // The tap is tracked with its program id and list index before the list is
                // cleared. handleRecommendClick runs in its own coroutine, so the hide and
                // showRecommendProgram steps below do not wait for it to complete.
                activity.seriesDetailViewModel.trackRecommendationTap(event.programId, event.index)
                activity.clearRecommend()
                activity.lifecycleScope.launch { activity.handleRecommendClick(event) }
                activity.setRecommendVisible(false)
                activity.showRecommendProgram(event.programId)
            }
            is SeriesDetailEvent.ShowDialog -> {
                // The notice type only decides which tap metric is tracked. Any other type tracks
                // nothing but still shows the overview dialog.
                when (event.type) {
                    NoticeType.NORMAL -> activity.seriesDetailViewModel.trackNotificationTap()
                    NoticeType.APPEAL -> activity.seriesDetailViewModel.trackAppealNotificationTap()
                    NoticeType.IMPORTANT -> activity.seriesDetailViewModel.trackImportantNotificationTap()
                    else -> Unit
                }
                activity.showOverviewDialog(event.title, event.description, event.link, event.showClose)
            }

            is SeriesDetailEvent.ClosePlayActivity -> {
                // A close event without an episode id is ignored.
                if (event.episodeId != null) {
                    activity.lifecycleScope.launch { activity.handleClosePlay(event) }
                }
            }

            is DialogActionEvent -> {
                // Tags are matched as plain strings and must equal the dialogTag given when the
                // dialog was shown. For example, the my-list error below is shown with
                // add_mylist_error_tag and is answered by the branch of that name.
                when (event.dialogTag) {
                    "series_detail_activity_profile_error_dialog" -> {
                        // On the profile error dialog, Refuse rechecks the main profile. Any other
                        // action refreshes the series state and opens the login screen.
                        if (event is DialogActionEvent.DialogRefuse) {
                            CoroutineScope(Dispatchers.IO).launch {
                                activity.checkMainProfile()
                            }
                        } else {
                            // Both scopes here are created fresh rather than taken from
                            // lifecycleScope, so this work is not cancelled when the activity is
                            // destroyed. Starting the login screen does not wait for
                            // refreshSeriesState.
                            CoroutineScope(Dispatchers.IO).launch {
                                MainScope().launch {
                                    activity.refreshSeriesState()
                                }
                                try {
                                    Result.success(Unit)
                                } catch (e: Throwable) {
                                    Result.failure<Unit>(e)
                                }


                                val intent = Intent(activity, LoginActivity::class.java)
                                intent.applyLaunchFlags()
                                // The login screen opens on its SignUp tab, with the home route as
                                // ref and exLaunch set.
                                intent.putExtras(LoginActivity.ExtrasSpec) {
                                    ref = Routes.homeRoute
                                    exLaunch = true
                                    firstTab = LoginActivity.FirstTab.SignUp
                                }
                                activity.startActivity(intent)
                            }
                        }
                    }

                    "series_user_status_error_tab" -> {
                        // Agree resets identification and sends the user to sign-up. Any other
                        // action first branches on the current profile and then always returns to
                        // HomeActivity.
                        if (event is DialogActionEvent.DialogAgree) {
                            MainScope().launch {
                                activity.apiErrorDialogViewModel.sendIdentificationReset()
                            }
                            try {
                                Result.success(Unit)
                            } catch (e: Throwable) {
                                Result.failure<Unit>(e)
                            }

                            val intent = Intent(activity, LoginActivity::class.java)
                            intent.applyLaunchFlags()
                            intent.putExtras(LoginActivity.ExtrasSpec) {
                                ref = Routes.homeRoute
                                exLaunch = true
                                firstTab = LoginActivity.FirstTab.SignUp
                            }
                            activity.startActivity(intent)
                        } else {
                            activity.lifecycleScope.launch {
                                val currentProfile = FodApplication.AppState.currentProfile
                                // A null current profile fails the == true check, so it takes the
                                // identification-reset path, the same as a non-main profile.
                                if (currentProfile?.isMainProfile == true) {
                                    activity.profileViewModel.fetchProfileList()
                                } else {
                                    MainScope().launch {
                                        activity.apiErrorDialogViewModel.sendIdentificationReset()
                                    }
                                    try {
                                        Result.success(Unit)
                                    } catch (e: Throwable) {
                                        Result.failure<Unit>(e)
                                    }
                                }
                                val intent = Intent(activity, HomeActivity::class.java)
                                intent.applyLaunchFlags()
                                activity.startActivity(intent)
                            }
                        }
                    }

                    // Any action on these three API error dialogs simply closes the series detail
                    // screen.
                    ApiErrorType.SERIES_DETAIL.code, ApiErrorType.USER_STATUS.code, ApiErrorType.SERIES_RENTAL.code -> {
                        activity.finish()
                    }

                    "add_mylist_error_tag" -> {
                        // Agree stops the screen saver timer, opens HomeActivity on the MyList tab
                        // and finishes this activity. Any other action leaves the screen as it is.
                        if (event is DialogActionEvent.DialogAgree) {
                            activity.screenSaverTimer.screenSaverTimerStop()
                            val intent = Intent(activity, HomeActivity::class.java)
                            intent.applyLaunchFlags()
                            intent.putExtras(HomeActivity.ExtrasSpec) { homeTab = HomeTab.MyList }
                            activity.startActivity(intent)
                            activity.finish()
                        } else Unit
                    }

                    "add_mylist_other_error_tag" -> Unit

                    // This tag is read from resources at match time. Because when tests its
                    // branches in order, a literal tag above with the same text would be matched
                    // first.
                    activity.resources.getString(R.string.series_dialog_tag) -> {
                        activity.lifecycleScope.launch { eventHandlingCoroutine(activity, event) }
                    }
                }
            }
            // The timer is stopped before ScreenSaverActivity is started over this screen.
            ScreenSaverEvent.ShowScreenSaverEvent -> {
                activity.screenSaverTimer.screenSaverTimerStop()
                activity.startActivity(Intent(activity, ScreenSaverActivity::class.java))
            }

            is MyListApiErrorEvent -> {
                // Only insert failures show a dialog; other my-list error subtypes are ignored.
                when (event) {
                    is MyListApiErrorEvent.MyListInsertProgram -> {
                        // Error code 2020 gets the two-button dialog tagged add_mylist_error_tag,
                        // whose agree action leads to the My List tab. Every other code gets the
                        // single-button dialog tagged add_mylist_other_error_tag, which triggers
                        // no follow-up.
                        if (event.appError.retrieveErrorCodeNum() == 2020) {
                            activity.showApiErrorDialog(
                                title = "マイリストへ",
                                detail = "閉じる",
                                apiErrorType = ApiErrorType.MYLIST_LINEUP,
                                appError = event.appError,
                                isDismissable = true,
                                message = null,
                                dialogTag = "add_mylist_error_tag"
                            )
                        } else {
                            activity.showApiErrorDialogWithoutSecondary(
                                title = "閉じる",
                                apiErrorType = ApiErrorType.MYLIST_LINEUP,
                                appError = event.appError,
                                isDismissable = true,
                                dialogTag = "add_mylist_other_error_tag"
                            )
                        }
                    }
                    else -> {}
                }
            }

            is ProfileEvent.CheckReSelectProfile -> {
                // Profile reselection, the login-state check and the passcode close are each
                // handed to a suspend helper running in lifecycleScope.
                activity.lifecycleScope.launch { reSelectProfileCoroutine(event, activity) }
            }

            ProfileEvent.CheckUserStatus -> {
                activity.lifecycleScope.launch { activity.collectLoginState() }
            }

            is ProfileEvent.ClosePassCode -> {
                activity.lifecycleScope.launch { activity.handleProfileEvent(event) }
            }
            else -> {}
        }
    }
}
