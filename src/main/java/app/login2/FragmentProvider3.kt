/*
 * Supplies the same Fragment on every call, wrapped as a function.
 */
package app.login2

import androidx.fragment.app.Fragment

class FragmentProvider3(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
