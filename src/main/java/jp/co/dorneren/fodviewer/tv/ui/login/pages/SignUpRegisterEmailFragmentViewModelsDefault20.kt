package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Default initialiser for viewModels(): the ViewModelProvider.Factory is taken from the resolved owner when it
 * implements HasDefaultViewModelProviderFactory and provides one, otherwise from this fragment's own
 * default ViewModelProvider.Factory.
 */
class SignUpRegisterEmailFragmentViewModelsDefault20(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) :
    Function0<ViewModelProvider.Factory> {
    /**
     * The fragment's factory is used only when the owner does not implement
     * HasDefaultViewModelProviderFactory. Reading ownerDelegate here runs its initializer if
     * nothing has resolved it yet.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
