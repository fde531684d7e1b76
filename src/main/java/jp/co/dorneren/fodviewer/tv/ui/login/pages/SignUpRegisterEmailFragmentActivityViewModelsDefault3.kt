package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The fragment's owning activity provides the factory for Activity-scoped ViewModels. */
class SignUpRegisterEmailFragmentActivityViewModelsDefault3(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Throws IllegalStateException if invoked before the fragment is attached to an activity, so
     * call lazily.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
