/*
 * Finishes the kids-mode activity whenever it is invoked and ignores the callback it is handed.
 */
package jp.co.dorneren.fodviewer.tv.ui.kidsmode

import androidx.activity.OnBackPressedCallback

internal class FinishOnBackCallback(private val activity: KidsModeActivity) :
    (OnBackPressedCallback) -> Unit {
    override fun invoke(addCallback: OnBackPressedCallback) {
        activity.finish()
    }
}
