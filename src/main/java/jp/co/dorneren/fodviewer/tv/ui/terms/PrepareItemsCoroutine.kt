/*
 * Builds the list of terms pages before showing content. StartUp and ExLaunched modes sync
 * announcements behind a progress dialog and add UserAnnouncement sets to match
 * getAnnouncementsCount. Other modes show content at once.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import jp.co.dorneren.fodviewer.tv.ui.terms.TermsActivity.TermsType

class PrepareItemsCoroutine(private val activity: TermsActivity) {
    suspend fun invoke() {
        when (activity.startMode) {
            TermsActivity.StartMode.StartUp, TermsActivity.StartMode.ExLaunched -> {
                activity.progressDialog.show()
                activity.viewModel.syncAnnouncements()
            }
            else -> {
                activity.showTermsContent()
                return
            }
        }
        activity.progressDialog.dismiss()
        val annoCount = activity.termsSets.count { it.type == TermsType.UserAnnouncement }
        val loadedAnnos = activity.viewModel.getAnnouncementsCount()

        // Example: 1 existing announcement set and 3 loaded adds 2; at or above the loaded count
        // the range is empty and nothing is added.
        for (i in annoCount until loadedAnnos) {
            activity.termsSets.add(TermsSet(TermsType.UserAnnouncement))
        }

        activity.showTermsContent()
    }
}
