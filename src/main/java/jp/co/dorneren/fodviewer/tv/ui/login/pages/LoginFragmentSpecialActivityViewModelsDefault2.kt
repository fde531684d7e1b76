/*
 * Supplies creation extras for an activity-scoped view model. The caller's producer is used when
 * it exists and returns non-null; otherwise the hosting activity's default extras are used.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class LoginFragmentSpecialActivityViewModelsDefault2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var defaultViewModelCreationExtras : CreationExtras?
        defaultViewModelCreationExtras = extrasProducer?.invoke()
        // A missing producer and a producer that returns null both fall through to the activity's
        // defaults.
        if (defaultViewModelCreationExtras != null) {
            return defaultViewModelCreationExtras
        } else {
            val defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
            return defaultViewModelCreationExtras
        }
    }
}
