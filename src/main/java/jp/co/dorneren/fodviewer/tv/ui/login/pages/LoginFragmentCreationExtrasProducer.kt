package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.s0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import o4.a_2

class LoginFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> a_2?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> a_2 {
    override fun invoke(): a_2 {
        val extrasProducer = this.extrasProducer
        // A non-null result from the supplied producer wins. A null producer or a null result
        // falls through to the owner's defaults.
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        val owner = s0_2.a(ownerDelegate)
        // Owners without a default factory get the fixed fallback value.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else a_2.a_3.b
    }
}
