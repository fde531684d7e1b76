/*
 * Returns the Fragment fixed at construction each time it is invoked.
 */
package app.login2

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
