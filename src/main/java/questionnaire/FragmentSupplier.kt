/*
 * Wraps a fixed fragment as a no-argument function returning it unchanged.
 */
package questionnaire

import androidx.fragment.app.Fragment

class FragmentSupplier(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
