/*
 * Returns the fragment given at construction, unchanged, on every call.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class BillingFragmentProducerAlt(
    private val fragment: Fragment
) {
    operator fun invoke(): Fragment = fragment
}
