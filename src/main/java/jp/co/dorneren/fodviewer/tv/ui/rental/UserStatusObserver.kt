/*
 * Renders the user's coin balance on the rental screen and chooses which action to offer from
 * membership, current profile, device type and whether the balance covers requiredCoin. The rental
 * and watch buttons route clicks to onRentalClick and onHowRentalClick, which show the rental
 * guide dialog, open playback login, or start the rental request. The rental request shows a
 * BlockingDialog stored as the activity's current dialog and dismisses it when the episode or
 * product result arrives. Error dialogs tagged rental_profile_account_event_dialog are answered in
 * RentalEventHandler.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.EventBus
import app.ids.StringIds
import dialog.BlockingDialog
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import splitties.bundle.putExtras
import ui2.showApiErrorDialogWithDetail
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOverviewDialog
import ui2.showRentalDialog
import views.fadeIn
import java.text.NumberFormat
import java.util.Locale

/**
 * requiredCoin is the amount compared against the user's pooled coins and points.
 */
public class UserStatusObserver(private val activity: RentalActivity, private val requiredCoin: Int) : kotlin.jvm.functions.Function1<ApiResult<UserStatus>, Unit> {

    public override fun invoke(result: ApiResult<UserStatus>) {
        when (result) {
            is ApiResult.Success -> {
                val userStatus = result.value
                // Coins and points are pooled for the affordability check; for example 1200 coins
                // and 300 points give 1500, shown as 1,500 because the US number format groups
                // thousands with commas.
                val userCoin = (userStatus.usersCoin + userStatus.usersPoint)
                // UserStatusからコインを取得しテキストをセット
                RentalActivity.binding(activity).label2Text.text = NumberFormat.getNumberInstance(Locale.US).format(userCoin)
                RentalActivity.binding(activity).label4Text.text = NumberFormat.getNumberInstance(Locale.US).format(userStatus.usersCoin)
                RentalActivity.binding(activity).label6Text.text = NumberFormat.getNumberInstance(Locale.US).format(userStatus.usersPoint)
                // maxHold is captured once here and passed to both click handlers; when true,
                // either button shows the rental guide dialog instead of its normal action.
                val maxHold = userStatus.isNoPremiumMemberHold
                if (userStatus.isPremiumMember) {
                    val profile = FodApplication.AppState.currentProfile
                    // A premium member without a current profile only triggers a forced profile
                    // reselection; no button visibility is changed in that case.
                    if (profile == null) {
                        EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                    } else if (userCoin < requiredCoin) {
                        val message = NumberFormat.getNumberInstance(Locale.US).format(requiredCoin - userCoin) + "コイン不足しています"
                        // A non-main profile gets the message in the right frame with cancel,
                        // rental and watch buttons all hidden and no purchase route; the main
                        // profile gets the left frame with the purchase button faded in.
                        if (FodApplication.AppState.currentProfile != null && FodApplication.AppState.currentProfile?.isMainProfile == false) {
                            RentalActivity.binding(activity).rightFrame.visibility = View.VISIBLE
                            RentalActivity.binding(activity).detailText2.text = message
                            RentalActivity.binding(activity).cancelButton.visibility = View.GONE
                            RentalActivity.binding(activity).rentalButton.visibility = View.GONE
                            RentalActivity.binding(activity).watchButton.visibility = View.GONE
                        } else {
                            RentalActivity.binding(activity).rightFrame.visibility = View.GONE
                            RentalActivity.binding(activity).leftFrame.visibility = View.VISIBLE
                            RentalActivity.binding(activity).detailText1.text = message
                            RentalActivity.binding(activity).rentalButton.visibility = View.GONE
                            RentalActivity.binding(activity).watchButton.visibility = View.GONE
                            RentalActivity.binding(activity).purchaseButton.fadeIn()
                        }
                    } else if (BuildConfigUtil.isFireTv()) {
                        RentalActivity.showFireTvDialog(activity)
                    } else {
                        RentalActivity.binding(activity).leftFrame.visibility = View.GONE
                        RentalActivity.binding(activity).rentalButton.visibility = View.VISIBLE
                        RentalActivity.binding(activity).rentalButton.isEnabled = true
                        RentalActivity.binding(activity).rentalButton.alpha = 1.0f
                        RentalActivity.binding(activity).watchButton.visibility = View.GONE
                        RentalActivity.binding(activity).rentalButton.fadeIn()
                    }
                } else {
                    // Non-premium users are offered the watch button, whose click goes through
                    // onHowRentalClick rather than the rental flow.
                    if (BuildConfigUtil.isFireTv()) {
                        RentalActivity.showFireTvDialog(activity)
                    } else {
                        RentalActivity.binding(activity).rentalButton.visibility = View.GONE
                        RentalActivity.binding(activity).leftFrame.visibility = View.GONE
                        RentalActivity.binding(activity).watchButton.visibility = View.VISIBLE
                        RentalActivity.binding(activity).watchButton.fadeIn()
                        RentalActivity.binding(activity).watchButton.setOnClickListener { onHowRentalClick(maxHold) }
                    }
                }
                // The rental click listener is attached on every success path, including ones
                // where the rental button is hidden.
                RentalActivity.binding(activity).rentalButton.setOnClickListener { onRentalClick(maxHold) }
            }
            is ApiResult.Failure -> {
                val error = result.error
                // A failed status load shows a single close-button error dialog of type
                // USER_STATUS.
                activity.showApiErrorDialogWithoutSecondary("閉じる", ApiErrorType.USER_STATUS, error)
            }
        }
    }

    /**
     * Watch button handler: with maxHold it builds the guide URL through the rental view model and
     * shows a dismissable overview dialog; otherwise it stops the screen saver timer and opens
     * PlaybackLoginActivity with a rental ref built from the activity's refSource.
     */
    private fun onHowRentalClick(maxHold: Boolean) {
        if (maxHold) {
            activity.lifecycleScope.launch {
                val title = activity.resources.getString(StringIds.rental_guide_title)
                val message = activity.resources.getString(StringIds.rental_guide_message)
                val url = RentalActivity.rentalViewModel(activity).createUrl().buildMembershipRefererUrl(
                    activity.resources.getString(StringIds.rental_guide_url_path),
                    activity.resources.getString(StringIds.rental_guide_url_param)
                )
                activity.showOverviewDialog(title, message, url, true)
            }
        } else {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            val intent = Intent(activity, PlaybackLoginActivity::class.java)
            intent.putExtras(PlaybackLoginActivity.ExtrasSpec) {
                ref = Routes.rentalRef(RentalActivity.refSource(activity))
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Rental button handler: with maxHold it shows the same guide dialog as onHowRentalClick;
     * otherwise it checks the profile's buy limit and then requests the rental for the episode or
     * product.
     */
    private fun onRentalClick(maxHold: Boolean) {
        if (maxHold) {
            activity.lifecycleScope.launch {
                val title = activity.resources.getString(StringIds.rental_guide_title)
                val message = activity.resources.getString(StringIds.rental_guide_message)
                val url = RentalActivity.rentalViewModel(activity).createUrl().buildMembershipRefererUrl(
                    activity.resources.getString(StringIds.rental_guide_url_path),
                    activity.resources.getString(StringIds.rental_guide_url_param)
                )
                activity.showOverviewDialog(title, message, url, true)
            }
        } else {
            // With no current profile the buy-limit check is skipped; a profile whose
            // isBuyLimitOkType is false gets a dismissable limit message and no request is made.
            if (FodApplication.AppState.currentProfile != null) {
                val profile = FodApplication.AppState.currentProfile
                if (!profile!!.isBuyLimitOkType) {
                    activity.lifecycleScope.launch {
                        val message = activity.resources.getString(StringIds.rental_buy_limit_message)
                        activity.showOverviewDialog(null, message, isDismissable = true)
                    }
                    return
                }
            }
            Log.d("RentalActivity", "btnRental click")
            // The BlockingDialog is registered as the current dialog before it is shown, so the
            // result observers below can dismiss it through currentDialog.
            val dialog = BlockingDialog(activity)
            RentalActivity.setCurrentDialog(activity, dialog)
            dialog.show()
            // An episodeId takes precedence over a productId; when both are null nothing is
            // requested.
            if (RentalActivity.rentalId(activity).episodeId != null) {
                Log.d("RentalActivity", "btnRental " + RentalActivity.rentalId(activity).episodeId)
                val rentalViewModel = RentalActivity.rentalViewModel(activity)
                val episodeId = RentalActivity.rentalId(activity).episodeId!!
                rentalViewModel.getRentalEpisode(episodeId).observe(activity) { result ->
                    RentalActivity.currentDialog(activity)?.dismiss()
                    when (result) {
                        is ApiResult.Success -> {
                            // On success the rental is recorded with the rental id and the program
                            // title, or an empty string when no title is set, before the rental
                            // dialog is shown.
                            RentalActivity.rentalViewModel(activity).recordRental(
                                RentalActivity.rentalId(activity),
                                RentalActivity.programTitle(activity) ?: ""
                            )
                            activity.showRentalDialog()
                        }
                        is ApiResult.Failure -> {
                            val error = result.error
                            // Error 2800 gets the two-button dialog tagged
                            // rental_profile_account_event_dialog, whose answers
                            // RentalEventHandler turns into sign-up login or a return home; other
                            // codes get a single close button.
                            if (error.retrieveErrorCodeNum() == 2800) {
                                activity.showApiErrorDialogWithDetail("新規登録に進む", "ホームへ", ApiErrorType.RENTAL_PURCHASED, error, dialogTag = "rental_profile_account_event_dialog")
                            } else {
                                activity.showApiErrorDialogWithoutSecondary("閉じる", ApiErrorType.RENTAL_PURCHASED, error)
                            }
                        }
                    }
                }
            } else if (RentalActivity.rentalId(activity).productId != null) {
                Log.d("RentalActivity", "btnRental " + RentalActivity.rentalId(activity).productId)
                val rentalViewModel = RentalActivity.rentalViewModel(activity)
                val productId = RentalActivity.rentalId(activity).productId!!
                // The product path mirrors the episode path: same dialog dismissal, recording, and
                // 2800 error routing.
                rentalViewModel.getRentalProduct(productId).observe(activity) { result ->
                    RentalActivity.currentDialog(activity)?.dismiss()
                    when (result) {
                        is ApiResult.Success -> {
                            RentalActivity.rentalViewModel(activity).recordRental(
                                RentalActivity.rentalId(activity),
                                RentalActivity.programTitle(activity) ?: ""
                            )
                            activity.showRentalDialog()
                        }
                        is ApiResult.Failure -> {
                            val error = result.error
                            if (error.retrieveErrorCodeNum() == 2800) {
                                activity.showApiErrorDialogWithDetail("新規登録に進む", "ホームへ", ApiErrorType.RENTAL_PURCHASED, error, dialogTag = "rental_profile_account_event_dialog")
                            } else {
                                activity.showApiErrorDialogWithoutSecondary("閉じる", ApiErrorType.RENTAL_PURCHASED, error)
                            }
                        }
                    }
                }
            }
        }
    }
}
