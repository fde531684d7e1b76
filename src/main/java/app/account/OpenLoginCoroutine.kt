/*
 * Starts LoginActivity on the sign-up tab, after launching an identification reset that is not
 * awaited.
 */
package app.account

import android.content.Intent
import android.os.Bundle
import fod.tv.nav.Routes
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import splitties.bundle.with

internal fun openLoginCoroutine(fragment: AccountFragment) {
    MainScope().launch {
        refreshProfileCoroutine(fragment)
    }
    val intent = Intent(fragment.activity, LoginActivity::class.java)
    intent.applyLaunchFlags()
    // Reuses the intent's existing extras if there are any and fills the LoginActivity spec
    // fields; replaceExtras then installs that bundle on the intent.
    val extras = intent.extras ?: Bundle()
    extras.with(LoginActivity.ExtrasSpec) {
        ref = Routes.SIGNUP_ROUTE
        exLaunch = true
        firstTab = LoginActivity.FirstTab.SignUp
    }
    intent.replaceExtras(extras)
    fragment.startActivity(intent)
}
