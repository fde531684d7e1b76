/*
 * Singleton ActivityResultCallback whose onActivityResult passes each ActivityResult unchanged to
 * handleActivityResult, so that method can also be called directly without going through the
 * callback interface.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

object ActivityResultListener : ActivityResultCallback<ActivityResult> {

    fun handleActivityResult(activityResult: ActivityResult) {

    }

    override fun onActivityResult(activityResult: ActivityResult) {
        handleActivityResult(activityResult)
    }
}
