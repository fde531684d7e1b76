/*
 * Supplies the hosting activity's ViewModelStore, so view models obtained through it are scoped to
 * the activity instead of the fragment.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class LoginFragmentSpecialActivityViewModelsDefault1(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val viewModelStore = fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
