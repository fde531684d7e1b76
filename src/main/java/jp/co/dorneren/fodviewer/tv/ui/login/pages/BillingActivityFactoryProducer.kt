/*
 * Returns the host activity's default view model factory; requireActivity throws when the fragment
 * is detached.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class BillingActivityFactoryProducer(
    private val fragment: Fragment
) {
    operator fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
