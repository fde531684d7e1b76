/*
 * Loads the initial profiles through the profile view model, then finishes the fragment, in that
 * order.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

class BillingFragmentProfileJob(
    private val fragment: BillingFragment
) {
    suspend operator fun invoke() {
        fragment.profileViewModel.loadInitialProfiles()
        fragment.finishFragment()
    }
}
