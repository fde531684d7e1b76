package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import zk.collectIn

internal suspend fun MailAuthFragment.observeUserStatus() {
    // handleUserStatus dismisses this on both success and failure.
    progressDialog.show()
    loginViewModel.userStatus().collectIn(lifecycleScope) { handleUserStatus(it) }
}
