/*
 * Hands back the fragment it was built with, as the producer of the view model owner.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class LoginFragmentSpecialViewModelsDefault11(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
