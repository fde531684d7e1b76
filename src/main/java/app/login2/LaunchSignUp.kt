package app.login2

import android.content.Intent
import android.os.Bundle
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes
import intents.applyLaunchFlags

internal class LaunchSignUp(private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        // MainScope is never cancelled here, and the intent is started without waiting for
        // awaitRequests.
        MainScope().launch {
            fragment.apiErrorDialogViewModel.sendIdentificationReset()
        }
        Intent(fragment.activity, LoginActivity::class.java).also { intent ->
            intent.applyLaunchFlags()
            // ExtrasSpec writes its values into whichever bundle is bound as currentBundle
            val extras = intent.extras ?: Bundle()
            val spec = LoginActivity.ExtrasSpec
            // currentBundle is cleared in finally so later ExtrasSpec writes cannot land in this
            // bundle, even if a setter throws.
            try {
                spec.currentBundle = extras
                spec.ref = Routes.homeRoute
                spec.exLaunch = true
                spec.firstTab = LoginActivity.FirstTab.SignUp
            } finally {
                spec.currentBundle = null
            }
            // This puts the filled bundle on the intent whether or not it had extras before.
            intent.replaceExtras(extras)
            fragment.startActivity(intent)
        }
    }
}
