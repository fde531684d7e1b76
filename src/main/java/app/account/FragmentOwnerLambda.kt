/*
 * Returns the fragment it was built with, as a function that produces the owner.
 */
package app.account

import androidx.fragment.app.Fragment

internal class FragmentOwnerLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
