/*
 * Function object that always returns the fragment it was built with.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class MailAuthFragmentViewModelsDefault1(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke() = thisViewModels
}
