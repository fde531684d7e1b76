/*
 * Turns dialog and version-update events for TermsActivity into retries, finishes or navigation.
 * Dialog buttons are routed by dialog tag, and the "4.0.0" tag is shared with the retry dialog
 * shown on a FailureEvent. Agreeing to that dialog retries fetchStartupInfo under a progress
 * dialog, and refusing it closes the screen. A SuccessEvent ends the terms flow. In StartUp mode
 * it collects notifications and starts CampaignActivity, ExternallyLaunchedActivity or
 * HomeActivity. In ExLaunched mode it returns RESULT_OK to the caller instead.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import ui2.showApiErrorDialogWithoutSecondary
import flows.collectIn
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.UpdateVersionHandlerEvent
import jp.co.dorneren.fodviewer.tv.ui.campaign.CampaignActivity
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.ExternallyLaunchedActivity
import kotlinx.coroutines.launch
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import splitties.bundle.putExtras

class EventHandler(private val activity: TermsActivity) : (Event) -> Unit {

    override fun invoke(event: Event) {
        when (event) {
            is DialogActionEvent.DialogAgree -> {
                // Agreeing to the web-view load error dialog calls updateButtonState with false,
                // and agreeing to the "4.0.0" dialog retries the startup fetch; any other tag is
                // ignored.
                when (event.dialogTag) {
                    "web_view_load_error" -> activity.updateButtonState(false)
                    "4.0.0" -> {
                        // The retry runs in the activity's lifecycle scope, so it is cancelled
                        // when the activity is destroyed; a later FailureEvent dismisses the
                        // progress dialog again.
                        activity.lifecycleScope.launch {
                            activity.progressDialog.show()
                            activity.viewModel.fetchStartupInfo()
                        }
                    }
                }
            }

            is DialogActionEvent.DialogRefuse -> {
                // Refusing either known dialog closes the terms screen; other tags are ignored.
                when (event.dialogTag) {
                    "web_view_load_error" -> activity.finish()
                    "4.0.0" -> activity.finish()
                }
            }

            is UpdateVersionHandlerEvent.FailureEvent -> {
                // Only failures for the "4.0.0" version show the retry dialog, and such an event
                // must carry apiErrorType and appError, since !! throws on null.
                if (event.version.rawValue == "4.0.0") {
                    activity.progressDialog.dismiss()
                    // Reusing the "4.0.0" tag routes this dialog's buttons back through the
                    // DialogAgree and DialogRefuse branches above.
                    activity.showApiErrorDialogWithoutSecondary(
                        title = "リトライ",
                        apiErrorType = event.apiErrorType!!,
                        appError = event.appError!!,
                        dialogTag = "4.0.0",
                    )
                }
            }

            is UpdateVersionHandlerEvent.SuccessEvent -> {
                // Start modes other than StartUp and ExLaunched do nothing on success.
                when (activity.startMode) {
                    TermsActivity.StartMode.StartUp -> {
                        activity.progressDialog.show()

                        // The flow is collected in the lifecycle scope, so each emitted result
                        // triggers navigation until the activity is destroyed.
                        activity.viewModel.observeNotifications(true)
                            .collectIn(activity.lifecycleScope) { result ->
                                when (result) {
                                    is ApiResult.Success -> {
                                        val promotionId = result.value.promotionId
                                        // A promotionId that differs from loadRemoteConfig's value
                                        // opens CampaignActivity marked fromStartup; a matching
                                        // one falls through to the normal destination.
                                        if (promotionId != activity.viewModel.loadRemoteConfig()) {
                                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                            val intent = Intent(activity, CampaignActivity::class.java)
                                            intent.applyLaunchFlags()
                                            intent.putExtras(CampaignActivity.ExtrasSpec) {
                                                fromStartup = true
                                            }
                                            activity.startActivity(intent)
                                        } else {
                                            // This path and the Failure branch share the same
                                            // steps: clear networkReady, stop the screen-saver
                                            // timer, then open ExternallyLaunchedActivity if
                                            // navigation is pending, otherwise HomeActivity.
                                            FodApplication.AppState.networkReady = false
                                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

                                            // The pending deep link and intent stored in AppState
                                            // are passed on as extras to
                                            // ExternallyLaunchedActivity.
                                            if (FodApplication.AppState.hasPendingNavigation()) {
                                                val intent = Intent(activity, ExternallyLaunchedActivity::class.java)
                                                intent.applyLaunchFlags()
                                                intent.putExtras(ExternallyLaunchedActivity.ExtrasSpec) {
                                                    deepLink = FodApplication.AppState.pendingDeepLink
                                                    pendingIntent = FodApplication.AppState.pendingIntent
                                                }
                                                activity.startActivity(intent)
                                            } else {
                                                val intent = Intent(activity, HomeActivity::class.java)
                                                intent.applyLaunchFlags()
                                                activity.startActivity(intent)
                                            }
                                        }
                                    }

                                    is ApiResult.Failure -> {
                                        // A failed notifications fetch does not block startup; it
                                        // takes the same route as a matching promotion.
                                        FodApplication.AppState.networkReady = false
                                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

                                        if (FodApplication.AppState.hasPendingNavigation()) {
                                            val intent = Intent(activity, ExternallyLaunchedActivity::class.java)
                                            intent.applyLaunchFlags()
                                            intent.putExtras(ExternallyLaunchedActivity.ExtrasSpec) {
                                                deepLink = FodApplication.AppState.pendingDeepLink
                                                pendingIntent = FodApplication.AppState.pendingIntent
                                            }
                                            activity.startActivity(intent)
                                        } else {
                                            val intent = Intent(activity, HomeActivity::class.java)
                                            intent.applyLaunchFlags()
                                            activity.startActivity(intent)
                                        }
                                    }
                                }
                            }
                    }

                    TermsActivity.StartMode.ExLaunched -> {
                        // In ExLaunched mode the caller receives RESULT_OK and the screen closes,
                        // with no navigation started here.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }

                    else -> {}
                }
            }
            else -> {}
        }
    }
}
