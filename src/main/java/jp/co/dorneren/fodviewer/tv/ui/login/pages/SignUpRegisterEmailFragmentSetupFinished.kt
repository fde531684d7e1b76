/*
 * Checks for unprocessed purchases each time the fragment reaches STARTED, suspending until its
 * lifecycle is destroyed.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun SignUpRegisterEmailFragment.observeSetupFinished() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        fodGooglePlayBillingViewModel.checkUnprocessedPurchases()
    }
}
