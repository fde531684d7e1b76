/*
 * Returns the host activity's default view model factory; requireActivity throws if the fragment
 * is detached.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class BillingActivityFactoryProducerAlt(
    private val fragment: Fragment
) {
    operator fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
