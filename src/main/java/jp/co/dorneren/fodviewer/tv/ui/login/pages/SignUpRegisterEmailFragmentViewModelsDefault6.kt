package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment

/** Default initialiser for viewModels(): this fragment acts as its own ViewModelStoreOwner. */
class SignUpRegisterEmailFragmentViewModelsDefault6(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Returns the same fragment instance on every call; nothing is created here.
     */
    override fun invoke(): Fragment = fragment
}
