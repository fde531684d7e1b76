/*
 * Drives the splash startup sequence. While the activity is at least STARTED, it fetches CMS data
 * and starts the splash view model with a callback, then reacts to what the view model reports.
 * Fetched values are compared with the terms and privacy-policy versions to build a list of
 * TermsSet pages, and announcements are appended last. That list goes to showTerms, or startup
 * info is fetched when nothing needs showing. Errors become retry dialogs whose dialogTag equals
 * the ErrorSource name, and DialogActionEventHandler matches that tag to re-run the right check.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ids.StringIds
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOneButtonDialog
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ApiStartupRunner(private val activity: ExternallyLaunchedActivity) {

    /**
     * Holds the current terms check; each onTermsVersion cancels it and replaces it, so a newer
     * terms version supersedes an older check still in flight.
     */
    private var termsJob: Job? = null

    suspend fun run() {
        // Suspends until the lifecycle is destroyed; the block restarts on every return to STARTED
        // and is cancelled on stop, so CMS data is fetched and the view model restarted with a
        // fresh callback each time.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Called ahead of setCallbackAndStart so the CMS request is issued before the view
            // model's checks begin.
            APIManager.getInstance().getApiCmsData()

            activity.splashViewModel.setCallbackAndStart(object : SplashViewModel.Callback {
                override fun onTermsVersion(termsVersion: TermsVersion) {
                    termsJob?.cancel()
                    termsJob = activity.lifecycleScope.launch {
                        // The comparisons and showTerms run again each time the activity comes
                        // back to STARTED, such as after another activity on top of it closes.
                        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            val termsSets = mutableListOf<TermsSet>()
                            // A Terms page is needed when fetchAppConfig's value is below the
                            // server termsVersion: for example, 3 < 4 adds Terms, while 4 < 4 adds
                            // nothing.
                            if (activity.splashViewModel.fetchAppConfig() < termsVersion.termsVersion) {
                                termsSets.add(
                                    TermsSet(
                                        TermsActivity.TermsType.Terms,
                                        termsVersion
                                    )
                                )
                            }
                            // The same rule applies to the privacy policy, comparing
                            // fetchDeviceInfo against privacyPolicyVersion; both pages can be
                            // added, with Terms first.
                            if (activity.splashViewModel.fetchDeviceInfo() < termsVersion.privacyPolicyVersion) {
                                termsSets.add(
                                    TermsSet(
                                        TermsActivity.TermsType.PrivacyPolicy,
                                        termsVersion
                                    )
                                )
                            }

                            // The sync comes before the count, so getAnnouncementsCount is read
                            // after syncAnnouncements returns.
                            activity.splashViewModel.syncAnnouncements()
                            // Any announcement forces the terms screen, with UserAnnouncement
                            // after any Terms or PrivacyPolicy pages; for example, both versions
                            // outdated and 2 announcements give [Terms, PrivacyPolicy,
                            // UserAnnouncement].
                            if (activity.splashViewModel.getAnnouncementsCount() > 0) {
                                activity.showTerms(
                                    termsSets + listOf(
                                        TermsSet(
                                            TermsActivity.TermsType.UserAnnouncement
                                        )
                                    )
                                )
                            } else {
                                // Only when no page is needed does startup continue directly with
                                // fetchStartupInfo.
                                if (termsSets.isEmpty()) {
                                    activity.splashViewModel.fetchStartupInfo()
                                } else {
                                    activity.showTerms(termsSets)
                                }
                            }
                        }
                    }
                }

                override fun onError(
                    appError: AppError,
                    apiType: SplashViewModel.ErrorSource
                ) {
                    // Each retryable source shows a dialog tagged with its ErrorSource name so the
                    // agree handler can call the matching observe method; sources not listed are
                    // ignored.
                    when (apiType) {
                        SplashViewModel.ErrorSource.MaintenanceStatus -> {
                            // A maintenance-status error closes the activity without showing a
                            // dialog.
                            activity.finish()
                        }
                        SplashViewModel.ErrorSource.Host -> {
                            activity.showApiErrorDialogWithoutSecondary(
                                "\u30ea\u30c8\u30e9\u30a4",
                                ApiErrorType.HOST,
                                appError,
                                false,
                                dialogTag = SplashViewModel.ErrorSource.Host.name
                            )
                        }
                        SplashViewModel.ErrorSource.ApplicationVersion -> {
                            activity.showApiErrorDialogWithoutSecondary(
                                "\u30ea\u30c8\u30e9\u30a4",
                                ApiErrorType.APPLICATION_VERSION,
                                appError,
                                false,
                                dialogTag = SplashViewModel.ErrorSource.ApplicationVersion.name
                            )
                        }
                        SplashViewModel.ErrorSource.TermsVersion -> {
                            activity.showApiErrorDialogWithoutSecondary(
                                "\u30ea\u30c8\u30e9\u30a4",
                                ApiErrorType.TERMS,
                                appError,
                                false,
                                dialogTag = SplashViewModel.ErrorSource.TermsVersion.name
                            )
                        }
                        else -> {

                        }
                    }
                }

                // The UpdateVersion tag is matched by DialogActionEventHandler, which opens the
                // support page and finishes the activity when this dialog is agreed.
                override fun onAppUpdateRequired() {
                    activity.showOneButtonDialog(
                        description = "\u65b0\u3057\u3044\u30d0\u30fc\u30b8\u30e7\u30f3\u306e\u30a2\u30d7\u30ea\u304c\u914d\u4fe1\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u30b9\u30c8\u30a2\u304b\u3089\u30a2\u30d7\u30ea\u3092\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
                        positiveLabel = activity.resources.getString(StringIds.updateVersion),
                        dialogTag = "UpdateVersion"
                    )
                }

                override fun nextMaintenanceDestination(
                    estimatedEndTime: String,
                    maintenanceText: String
                ) {
                    // The estimated end time and maintenance text are passed through unchanged.
                    activity.showMaintenance(estimatedEndTime, maintenanceText)
                }
            })
        }
    }
}
