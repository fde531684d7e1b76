/*
 * Sends the user to the sign-up tab of the login screen. It launches an identification reset on
 * its own coroutine, then starts LoginActivity with extras.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import splitties.bundle.putExtras

internal fun BillingFragment.redirectToSignUp() {
    // The reset runs asynchronously, so startActivity below does not wait for it to finish.
    MainScope().launch {
        showApiErrorDialogFromSignUp()
    }
    runCatching { }
    val intent = Intent(activity, LoginActivity::class.java).apply { applyLaunchFlags() }
    intent.putExtras(LoginActivity.ExtrasSpec) {
        ref = Routes.homeRoute
        exLaunch = true
        firstTab = LoginActivity.FirstTab.SignUp
    }
    startActivity(intent)
}
