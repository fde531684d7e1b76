package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Default initialiser for viewModels(): the CreationExtras are taken from the caller-supplied [extrasProducer],
 * or - when it returns null - from the lazily-resolved [ownerDelegate], provided it implements
 * HasDefaultViewModelProviderFactory.
 */
class SignUpRegisterEmailFragmentViewModelsDefault19(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) :
    Function0<CreationExtras> {
    /**
     * The owner is resolved only when extrasProducer is null; otherwise its result is used as is,
     * with no owner extras merged in. An owner without a default factory yields
     * CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: when (val owner = ownerDelegate.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
}
