/*
 * Wraps a fragment as a function that always returns it.
 */
package app.login2

import androidx.fragment.app.Fragment

internal class FragmentProvider2(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
