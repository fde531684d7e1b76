/*
 * On a successful user-status result, starts HomeActivity with launch flags and a premiumMode
 * extra written through HomeActivity.ExtrasSpec; a failure result starts nothing. The extras go
 * into the intent's existing bundle, or a new one, and are put back with replaceExtras.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import android.os.Bundle
import intents.applyLaunchFlags
import ui2.currentBundle
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class LoginResultHomeLauncher(private val activity: ExternallyLaunchedActivity) {

    fun handle(result: ApiResult<UserStatus>) {
        when (result) {
            is ApiResult.Success -> {
                val isPremiumMember = result.value.isPremiumMember
                activity.startActivity(Intent(activity, HomeActivity::class.java).apply {
                    applyLaunchFlags()
                    // Write the home screen extras into the intent's bundle through the extras spec
                    val bundle = extras ?: Bundle()
                    val extrasSpec = HomeActivity.ExtrasSpec
                    try {
                        // currentBundle points ExtrasSpec at this bundle only for the write and is
                        // reset to null in finally, even if the write throws.
                        extrasSpec.currentBundle = bundle
                        // premiumMode is the negation of isPremiumMember: a premium member gets
                        // false and a non-premium member gets true.
                        extrasSpec.premiumMode = !isPremiumMember
                    } finally {
                        extrasSpec.currentBundle = null
                    }
                    replaceExtras(bundle)
                })
            }
            is ApiResult.Failure -> {
                result.error
            }
        }
    }
}
