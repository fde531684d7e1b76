/*
 * Marks the page currently shown by TermsActivity as handled, then updates the button state or
 * calls onEmpty when no terms sets remain. It reads activity state directly, so currentType,
 * termsVersion and termsSets must be set before invoke runs; a null termsVersion skips recording
 * for Terms and PrivacyPolicy.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity.TermsType

internal class ApplyTermsVersionState(
    private val activity: TermsActivity,
    private val onEmpty: () -> Unit,
) {
    suspend operator fun invoke() {
        when (activity.currentType) {
            TermsType.Terms -> {
                activity.termsVersion?.let { version ->
                    activity.viewModel.updateStoredCount(version.termsVersion)
                }
            }
            TermsType.PrivacyPolicy -> {
                activity.termsVersion?.let { version ->
                    activity.viewModel.updateDisplayedCount(version.privacyPolicyVersion)
                }
            }
            TermsType.UserAnnouncement -> {
                activity.viewModel.getFirstUnseenAnnouncement()?.let { announcement ->
                    activity.viewModel.markAnnouncementSeen(announcement)
                }
            }
            else -> {}
        }

        if (activity.termsSets.isNotEmpty()) {
            // Passes true only when the current page is not the type of the first remaining set.
            activity.updateButtonState(activity.currentType != activity.termsSets.first().type)
        } else {
            onEmpty()
        }
    }
}
