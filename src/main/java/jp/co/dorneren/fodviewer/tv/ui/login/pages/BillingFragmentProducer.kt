/*
 * Returns the same fragment it was constructed with, on every call.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

class BillingFragmentProducer(
    private val fragment: Fragment
) {
    operator fun invoke(): Fragment = fragment
}
