/*
 * Hides the progress frame each time the fragment reaches STARTED; the call suspends until the
 * lifecycle is destroyed.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 画面がStartedになったらローディング表示は消す
 */
internal suspend fun BillingFragment.hideLoadingWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        binding.progressFrame.visibility = View.GONE
    }
}
