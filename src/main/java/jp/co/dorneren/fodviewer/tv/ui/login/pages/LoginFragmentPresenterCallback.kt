/*
 * Forwards the fragment's back-and-left key callback to its host activity only when that host is a
 * LoginActivity; otherwise the key press is ignored.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.FragmentActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity

class LoginFragmentPresenterCallback(private val fragment: LoginFragment) : LoginFragment.Callback {
    override fun onBackAndLeftKeyPressed() {
        val activity: FragmentActivity? = fragment.activity
        if (activity is LoginActivity) {
            activity.onBackAndLeftKeyPressed()
        }
    }
}
