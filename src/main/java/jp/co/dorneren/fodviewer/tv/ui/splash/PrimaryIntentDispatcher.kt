/*
 * Launches the intent fixed at construction through the activity's primaryIntentDispatcher each
 * time dispatch is called.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent

class PrimaryIntentDispatcher(
    private val activity: ExternallyLaunchedActivity,
    private val intent: Intent,
) {

    fun dispatch() {
        activity.primaryIntentDispatcher.launch(intent)
    }
}
