/*
 * Every call returns the fragment passed to the constructor.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class BillingFragmentProducerAltTwo(
    private val fragment: Fragment
) {
    operator fun invoke(): Fragment = fragment
}
