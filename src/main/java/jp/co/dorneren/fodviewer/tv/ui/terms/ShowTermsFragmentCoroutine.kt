/*
 * Loads the page for the activity's currentType into the fragment container, first setting up the
 * title, buttons and body text when show is true. When show is false the header and button layout
 * stay as they are, but the current layout still has its button disabled before the page loads. A
 * UserAnnouncement page with no unseen announcement returns before any fragment is replaced.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import android.view.View
import jp.co.dorneren.fodviewer.tv.model.host.appHost
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity.ButtonLayout
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity.TermsType
import app.ids.StringIds

class ShowTermsFragmentCoroutine(
    private val show: Boolean,
    private val activity: TermsActivity,
) {
    suspend fun invoke() {
        if (show) {
            activity.viewModel.trackEvent(activity.screenEvent)

            activity.binding.titleText.text = when (activity.currentType) {
                TermsType.Terms -> {
                    // A value of -1 from fetchAppConfig selects the first-time title and any other
                    // value selects the updated one; PrivacyPolicy applies the same rule to
                    // fetchDeviceInfo.
                    val res = if (activity.viewModel.fetchAppConfig() == -1) {
                        StringIds.titleFirstTime
                    } else {
                        StringIds.titleUpdated
                    }
                    activity.getString(res)
                }
                TermsType.PrivacyPolicy -> {
                    val res = if (activity.viewModel.fetchDeviceInfo() == -1) {
                        StringIds.titleFirstTime
                    } else {
                        StringIds.titleUpdated
                    }
                    activity.getString(res)
                }
                // Announcement pages set the title text to null.
                TermsType.UserAnnouncement -> null
            }

            // The animator is hidden while its child is switched, then shown again. Announcement
            // pages always get the OK button; otherwise isAgreementRequired chooses agree/disagree
            // over close.
            activity.binding.animator.apply {
                visibility = View.GONE
                displayedChild = when {
                    activity.currentType == TermsType.UserAnnouncement -> ButtonLayout.OkButton.ordinal
                    activity.isAgreementRequired -> ButtonLayout.AgreeAndDisagreeButtons.ordinal
                    else -> ButtonLayout.CloseButton.ordinal
                }
                visibility = View.VISIBLE
            }

            activity.binding.bodyText.visibility = when {
                activity.isAgreementRequired -> View.VISIBLE
                else -> View.GONE
            }

            activity.binding.titleText.visibility = when {
                activity.isAgreementRequired -> View.VISIBLE
                else -> View.GONE
            }
        }

        // Disables button4 on the agree/disagree layout and button1 on the OK layout; the close
        // layout is left unchanged.
        when (activity.binding.animator.displayedChild) {
            ButtonLayout.AgreeAndDisagreeButtons.ordinal -> activity.binding.button4.isEnabled = false
            ButtonLayout.OkButton.ordinal -> activity.binding.button1.isEnabled = false
        }

        val htmlUrl = when (activity.currentType) {
            TermsType.Terms -> {
                activity.getString(StringIds.termsUrl)
            }
            TermsType.PrivacyPolicy -> {
                appHost(activity.getString(StringIds.privacyPolicyUrl))
            }
            TermsType.UserAnnouncement -> {
                // If there is no unseen announcement or it has no URL, the method ends here and
                // the previous fragment stays in place.
                activity.viewModel.getFirstUnseenAnnouncement()
                    ?.url
                    ?.toString()
                    ?: return
            }
        }
        // replace swaps out any fragment already in the container, so only one web page is shown
        // at a time.
        val fragment = activity.supportFragmentManager
            .beginTransaction()
            .replace(activity.binding.fragmentContainer.id, TermsWebFragment.newInstance(htmlUrl))
        fragment.commit()
    }
}
