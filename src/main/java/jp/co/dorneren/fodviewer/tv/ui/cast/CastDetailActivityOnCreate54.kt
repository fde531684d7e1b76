/*
 * Opens LoginActivity on the sign-up tab, with home as the ref, once the user-status error dialog
 * is agreed to. An identification reset is started alongside.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import ui2.currentBundle
import android.content.Intent
import android.os.Bundle
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import intents.applyLaunchFlags
import fod.tv.nav.Routes

internal fun CastDetailActivity.onCreate54() {
    // The reset runs in its own coroutine and is not awaited, so the login screen can start before
    // the reset finishes.
    MainScope().launch { onCreate541() }
    kotlin.runCatching { }

    val intent = Intent(this@onCreate54, LoginActivity::class.java)
    intent.applyLaunchFlags()
    val spec = LoginActivity.ExtrasSpec
    val extras = intent.extras ?: Bundle()
    try {
        spec.currentBundle = extras
        spec.ref = Routes.homeRoute
        spec.exLaunch = true
        spec.firstTab = LoginActivity.FirstTab.SignUp
    } finally {
        // Clearing currentBundle in finally means the shared spec never keeps a reference to this
        // bundle, even if a setter throws.
        spec.currentBundle = null
    }
    // This puts the bundle filled above onto the intent before it is started.
    intent.replaceExtras(extras)
    startActivity(intent)
}
