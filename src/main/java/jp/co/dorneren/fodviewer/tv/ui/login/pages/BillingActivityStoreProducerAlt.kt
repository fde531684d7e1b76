/*
 * Returns the host activity's ViewModelStore; requireActivity throws when the fragment is
 * detached.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class BillingActivityStoreProducerAlt(
    private val fragment: Fragment
) {
    operator fun invoke() = fragment.requireActivity().viewModelStore
}
