/*
 * Opens the login activity on its sign-up tab after starting an identification reset.
 */
package app.login2

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import intents.applyLaunchFlags
import splitties.bundle.putExtras

internal class LaunchSignUp(private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        // MainScope launch returns at once, so the reset runs on its own, outside the fragment's
        // lifecycle, and the activity starts without waiting for it.
        MainScope().launch {
            fragment.apiErrorDialogViewModel.sendIdentificationReset()
        }
        Intent(fragment.activity, LoginActivity::class.java).also { intent ->
            intent.applyLaunchFlags()
            // Extras set the home route as ref, mark an external launch and pick sign-up as first
            // tab.
            intent.putExtras(LoginActivity.ExtrasSpec) {
                ref = Routes.homeRoute
                exLaunch = true
                firstTab = LoginActivity.FirstTab.SignUp
            }
            fragment.startActivity(intent)
        }
    }
}
