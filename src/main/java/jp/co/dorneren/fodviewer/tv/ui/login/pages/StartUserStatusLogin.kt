/*
 * Shows the progress dialog, then collects userStatus in lifecycleScope into
 * handleLoginUserStatus, which dismisses the dialog.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import flows.collectIn

internal fun LoginFragment.startUserStatusLogin() {
    progressDialog.show()

    viewModel.userStatus().collectIn(lifecycleScope) { handleLoginUserStatus(it) }
}
