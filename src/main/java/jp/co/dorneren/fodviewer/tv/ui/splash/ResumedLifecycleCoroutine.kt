/*
 * Runs observeApiHost each time the activity reaches RESUMED and cancels it on pause; run suspends
 * until the lifecycle is destroyed.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ResumedLifecycleCoroutine(private val activity: ExternallyLaunchedActivity) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.splashViewModel.observeApiHost()
        }
    }
}
