package app.ui.home

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the default view model store owner.
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Fragment = fragment
}
