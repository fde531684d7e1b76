/*
 * Launches the intent fixed at construction through the activity's secondaryIntentDispatcher each
 * time dispatch is called.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent

class SecondaryIntentDispatcher(
    private val activity: ExternallyLaunchedActivity,
    private val intent: Intent,
) {

    fun dispatch() {
        activity.secondaryIntentDispatcher.launch(intent)
    }
}
