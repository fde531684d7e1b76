/*
 * Returns the host activity's ViewModelStore, so view models live as long as that activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class BillingActivityStoreProducer(
    private val fragment: Fragment
) {
    operator fun invoke() = fragment.requireActivity().viewModelStore
}
