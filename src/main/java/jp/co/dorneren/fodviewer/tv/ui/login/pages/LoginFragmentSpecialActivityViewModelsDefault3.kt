/*
 * Supplies the hosting activity's default view model factory, which pairs with the activity's
 * ViewModelStore so that activity-scoped view models are built by the activity's factory.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class LoginFragmentSpecialActivityViewModelsDefault3(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
