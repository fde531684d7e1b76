/*
 * Shows the progress dialog, then calls fetchStartupInfo without dismissing the dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

class ShowProgressAndWait(private val activity: TermsActivity) {
    suspend fun invoke() {
        activity.progressDialog.show()
        activity.viewModel.fetchStartupInfo()
    }
}
