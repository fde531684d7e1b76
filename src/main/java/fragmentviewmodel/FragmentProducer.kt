package fragmentviewmodel

import androidx.fragment.app.Fragment

/**
 * Returns the fragment it was created with.
 */
class FragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {

    /**
     * Always the same instance; nothing is created or looked up per call.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
