package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Default initialiser for viewModels(): the ViewModelStore is taken from the lazily-resolved [ownerDelegate]. */
class SignUpRegisterEmailFragmentViewModelsDefault8(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    /**
     * Reading ownerDelegate.value runs its initializer on first use; later calls reuse that same
     * owner.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
