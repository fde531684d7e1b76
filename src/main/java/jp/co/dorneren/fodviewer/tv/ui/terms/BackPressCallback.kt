/*
 * Handles back presses for TermsActivity: with no web fragment the activity finishes, otherwise it
 * finishes only when handleBackPressed returns true.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val activity: TermsActivity) : (OnBackPressedCallback) -> Unit {

    override fun invoke(addCallback: OnBackPressedCallback) {
        val fragment = activity.webFragment
        if (fragment != null) {
            if (fragment.handleBackPressed()) activity.finish()
        } else {
            activity.finish()
        }
    }

}
