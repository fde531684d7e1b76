/*
 * Turns each Event from the category screen into UI changes, navigation or view-model calls on the
 * CategoryActivity it was built with, and ignores event types it does not match. List events drive
 * the title fade, the header, reloading and grid scrolling, and a selected program is tracked
 * before SeriesDetailActivity opens. Profile events start coroutines in the activity's
 * lifecycleScope. A user-status failure shows a tagged dialog, and that tag later comes back
 * through DialogAgree or DialogRefuse to choose between login, home or finishing the activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import ui2.currentBundle
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary
import app.ids.EventBus
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.CategoryListEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import fod.tv.nav.Routes

class CategoryActivityEventHandler(private val activity: CategoryActivity) : (Event) -> Unit {

    override fun invoke(event: Event) {
        when (event) {
            is CategoryListEvent.TitleEvent -> {
                // A fade starts only when the view's current animation is not already that same
                // fade, so a repeated event with the same isShow does not restart it. If isShow is
                // true and the fade-in is already set, control falls to the else branch and
                // nothing happens there.
                if (event.isShow && activity.getBinding().titleText.animation != activity.getFadeInAnimation()) {
                    activity.getBinding().titleText.startAnimation(
                        activity.getFadeInAnimation()
                    )
                } else {
                    if (!event.isShow && activity.getBinding().titleText.animation != activity.getFadeOutAnimation()) {
                        activity.getBinding().titleText.startAnimation(
                            activity.getFadeOutAnimation()
                        )
                    }
                }
                // The progress frame follows isShow only for the Category type, and other types
                // leave its visibility unchanged.
                if (activity.getCategoryType() == CategoryActivity.CategoryType.Category) {
                    activity.getBinding().progressFrame.visibility = if (event.isShow) View.VISIBLE else View.GONE
                }
            }

            is CategoryListEvent.FocusEvent -> {
                activity.getBinding().headerLayout.visibility = View.VISIBLE
                activity.getBinding().headerTitle.text = event.programItem.title
                activity.getBinding().headerSubtitle.text = event.programItem.description
            }

            is CategoryListEvent.SelectEvent -> {
                // Tracking runs before navigation, and the fourth argument is true whenever any
                // genre filter is set.
                activity.getCategoryViewModel().trackRecommendationTap(
                    event.programItem,
                    event.index,
                    activity,
                    activity.getGenreFilter() != null,
                    activity.getSortOrder()
                )
                val intent = Intent(activity, SeriesDetailActivity::class.java)
                val spec = SeriesDetailActivity.ExtrasSpec
                val extras = intent.extras ?: Bundle()
                // A new Intent has no extras, so extras starts as an empty Bundle. The shared
                // ExtrasSpec properties are written while currentBundle points at it. The finally
                // block clears currentBundle even if a setter throws, so the spec does not keep
                // this bundle.
                try {
                    spec.currentBundle = extras
                    spec.programId = event.programItem.programId
                    spec.startDate = event.programItem.formattedStartDate
                } finally {
                    spec.currentBundle = null
                }
                intent.replaceExtras(extras)
                activity.startActivity(intent)
            }

            CategoryListEvent.ListReload -> {
                // Nothing reloads while the activity is refreshing. Category reloads by category
                // id, which must be non-null here or !! throws. MissedTransmissions uses
                // reloadCategory instead, and any other type ignores the event.
                if (!activity.isRefreshing() && activity.getCategoryType() == CategoryActivity.CategoryType.Category) {
                    activity.getCategoryViewModel().loadCategoryList(
                        activity.getCategoryId()!!,
                        activity.isShowAll(),
                        activity,
                        activity.getSortOrder()
                    )
                } else if (!activity.isRefreshing() && activity.getCategoryType() == CategoryActivity.CategoryType.MissedTransmissions) {
                    activity.getCategoryViewModel().reloadCategory(activity)
                }
            }

            CategoryListEvent.FocusSort -> {
                // The header is hidden and focus moves to the action button only while the
                // progress frame is visible. The grid scrolls to the top in every case.
                if (activity.getBinding().progressFrame.visibility == View.VISIBLE) {
                    activity.getBinding().headerLayout.visibility = View.GONE
                    activity.getBinding().actionButton.requestFocus()
                }
                activity.getBinding().categoryGrid.scrollToPosition(0)
            }

            ScreenSaverEvent.ShowScreenSaverEvent -> {
                activity.startActivity(Intent(activity, ScreenSaverActivity::class.java))
            }

            is ProfileEvent.CheckReSelectProfile -> activity.lifecycleScope.launch {
                // isNoCheck short-circuits the ||, so checkAutoSelectProfile runs only when
                // isNoCheck is false.
                if ((event.isNoCheck || activity.getProfileViewModel().checkAutoSelectProfile())) {
                    activity.checkReSelectProfile()
                }
            }

            ProfileEvent.CheckUserStatus -> {
                activity.lifecycleScope.launch {
                    // Status is collected only if loadAvatars returns true. collectLatest cancels
                    // a handleUserStatus call that is still running when a newer value arrives,
                    // and the collection lasts as long as lifecycleScope.
                    if (activity.getProfileViewModel().loadAvatars()) {
                        activity.getProfileViewModel().profileSettings.collectLatest {
                            handleUserStatus(it)
                        }
                    }
                }
            }

            is ProfileEvent.ClosePassCode -> {
                activity.lifecycleScope.launch {
                    // The membership number is checked only when the passcode closes with isOk
                    // false. Each true value it emits starts HomeActivity with the shared launch
                    // flags.
                    if (!event.isOk) {
                        activity.getProfileViewModel().loadMembershipNumber().collectLatest {
                            if (it) {
                                activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                                    applyLaunchFlags()
                                })
                            }
                        }
                    }
                }
            }

            is DialogActionEvent.DialogAgree -> {
                // This tag belongs to the code 2800 dialog from handleUserStatus. The
                // identification reset runs in its own MainScope coroutine and is not awaited
                // before LoginActivity starts.
                if (event.dialogTag == "category_status_error_tag") {
                    CoroutineScope(Dispatchers.Main).launch {
                        MainScope().launch {
                            activity.getApiErrorViewModel().sendIdentificationReset()
                        }
                        runCatching { }

                        val intent = Intent(
                            activity,
                            LoginActivity::class.java
                        ).apply {
                            applyLaunchFlags()
                        }
                        // The same currentBundle pattern is used here: ref is set to
                        // Routes.homeRoute, exLaunch to true, and the first tab to SignUp.
                        val spec = LoginActivity.ExtrasSpec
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
                // CategoryActivityLoadStateHandler and CategoryActivityNoItemsHandler show their
                // dialogs with this tag, and both agree and refuse finish the activity.
                if (event.dialogTag == "category_list_error_tag") {
                    activity.finish()
                }
            }

            is DialogActionEvent.DialogRefuse -> {
                if (event.dialogTag == "category_status_error_tag") {
                    activity.lifecycleScope.launch {
                        // A main profile refetches the profile list. A null or non-main profile
                        // gets an unawaited identification reset instead. HomeActivity starts in
                        // either case.
                        val profile = FodApplication.AppState.currentProfile
                        if (profile != null && profile.isMainProfile) {
                            activity.getProfileViewModel().fetchProfileList()
                        } else {
                            MainScope().launch {
                                activity.getApiErrorViewModel().sendIdentificationReset()
                            }
                            runCatching { }
                        }
                        activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                            applyLaunchFlags()
                        })
                    }
                }
                if (event.dialogTag == "category_list_error_tag") {
                    activity.finish()
                }
            }

            else -> {}
        }
    }

    /**
     * Handles one user-status result. A premium member posts CheckReSelectProfile on the EventBus
     * with true when no current profile is set, and a non-premium member refetches the profile
     * list.
     */
    private suspend fun handleUserStatus(result: ApiResult<UserStatus>) {
        when (result) {
            is ApiResult.Success -> {
                if (result.value.isPremiumMember) {
                    EventBus.post(ProfileEvent.CheckReSelectProfile(FodApplication.AppState.currentProfile == null))
                } else {
                    activity.getProfileViewModel().fetchProfileList()
                }
            }

            is ApiResult.Failure -> {
                val error = result.error as AppError
                // Only code 2800 gets the two-button dialog tagged category_status_error_tag,
                // which DialogAgree and DialogRefuse above handle. Every other code gets a
                // single-button dialog with no tag passed.
                when (error.retrieveErrorCodeNum()) {
                    2800 -> activity.showApiErrorDialogWithDetail(
                        "新規登録に進む",
                        "ホームへ",
                        apiErrorType = ApiErrorType.USER_STATUS,
                        appError = error,
                        dialogTag = "category_status_error_tag"
                    )

                    else -> activity.showApiErrorDialogWithoutSecondary(
                        title = "閉じる",
                        apiErrorType = ApiErrorType.USER_STATUS,
                        appError = error
                    )
                }
            }
        }
    }
}
