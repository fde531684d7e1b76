/*
 * Finishes the given PlaybackLoginActivity on back press and ignores the callback argument.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import androidx.activity.OnBackPressedCallback

internal class PlaybackLoginBackCallback(
    private val activity: PlaybackLoginActivity,
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        activity.finish()
    }
}
