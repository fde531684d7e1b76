package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.lifecycleScope
import flows.observe

internal fun LoginFragment.startUserStatusLogin() {
    // handleLoginUserStatus dismisses this on either result.
    progressDialog.show()

    viewModel.userStatus().observe(lifecycleScope) { handleLoginUserStatus(it) }
}
