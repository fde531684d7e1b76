/*
 * Shows the progress dialog, then passes each emitted user status to handleUserStatus, collecting
 * via collectIn on lifecycleScope.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import flows.collectIn

internal suspend fun MailAuthFragment.observeUserStatus() {
    progressDialog.show()
    loginViewModel.userStatus().collectIn(lifecycleScope) { handleUserStatus(it) }
}
