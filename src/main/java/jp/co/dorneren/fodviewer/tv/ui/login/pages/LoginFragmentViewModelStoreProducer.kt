package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.s0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoginFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * The owner delegate is read on each call, not when this producer is built.
     */
    override fun invoke(): ViewModelStore {
        return s0_2.a(ownerDelegate).viewModelStore
    }
}
