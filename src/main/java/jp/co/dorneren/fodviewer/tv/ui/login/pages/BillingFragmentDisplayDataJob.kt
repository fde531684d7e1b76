/*
 * Asks the fragment's view model to load display data for the fragment's current displayMode.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

class BillingFragmentDisplayDataJob(
    private val fragment: BillingFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.getDisplayData(fragment.displayMode)
    }
}
