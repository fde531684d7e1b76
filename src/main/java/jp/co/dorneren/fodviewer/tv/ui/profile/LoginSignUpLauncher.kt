package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.os.Bundle
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import fod.tv.nav.Routes

/**
 * 新規会員登録タブを初期表示にしてログイン画面を開く。
 */
internal fun ProfileDetailFragment.launchLoginSignUp() {
    // launch returns at once, so the login screen opens without waiting for the reset.
    runCatching {
        MainScope().launch {
            resetSettings()
        }
    }
    Intent(activity, LoginActivity::class.java).apply {
        applyLaunchFlags()
        val bundle = extras ?: Bundle()
        val spec = LoginActivity.ExtrasSpec
        // Fields are written while currentBundle points at bundle; finally clears it even if a
        // setter throws.
        try {
            spec.currentBundle = bundle
            spec.ref = Routes.homeRoute
            spec.exLaunch = true
            spec.firstTab = LoginActivity.FirstTab.SignUp
        } finally {
            spec.currentBundle = null
        }
        // Puts the filled bundle on the intent, including a fresh one when extras was null.
        replaceExtras(bundle)
        startActivity(this)
    }
}
