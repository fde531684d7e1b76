/*
 * Resets settings in a coroutine that is not awaited, then opens the login activity with the
 * sign-up tab first, the launch flagged as external and its return reference set to the home
 * route.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.os.Bundle
import splitties.bundle.putExtras
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes

/**
 * 新規会員登録タブを初期表示にしてログイン画面を開く。
 */
internal fun ProfileDetailFragment.launchLoginSignUp() {
    runCatching {
        // The reset is launched but not awaited, so the login activity may start before it
        // finishes.
        MainScope().launch {
            resetSettings()
        }
    }
    Intent(activity, LoginActivity::class.java).apply {
        applyLaunchFlags()
        putExtras(LoginActivity.ExtrasSpec) {
            ref = Routes.homeRoute
            exLaunch = true
            firstTab = LoginActivity.FirstTab.SignUp
        }
        startActivity(this)
    }
}
