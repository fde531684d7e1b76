package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import android.os.Bundle
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes

internal fun BillingFragment.redirectToSignUp() {
    // The dialog runs on its own coroutine, so the redirect below does not wait for it.
    MainScope().launch {
        showApiErrorDialogFromSignUp()
    }
    runCatching { }
    val intent = Intent(activity, LoginActivity::class.java).apply { applyLaunchFlags() }
    val spec = LoginActivity.ExtrasSpec
    val extras = intent.extras ?: Bundle()
    // Spec fields are set while currentBundle points at extras; finally detaches it even if a
    // setter throws.
    try {
        spec.currentBundle = extras
        spec.ref = Routes.homeRoute
        spec.exLaunch = true
        spec.firstTab = LoginActivity.FirstTab.SignUp
    } finally {
        spec.currentBundle = null
    }
    intent.replaceExtras(extras)
    startActivity(intent)
}
