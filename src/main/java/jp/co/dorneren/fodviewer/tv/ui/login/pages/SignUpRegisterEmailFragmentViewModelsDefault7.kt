package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

/** Default initialiser for viewModels(): the ViewModelStoreOwner is provided by [ownerProducer]. */
class SignUpRegisterEmailFragmentViewModelsDefault7(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    /**
     * Calls ownerProducer on every invocation; any caching is up to the caller.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
