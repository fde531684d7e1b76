/*
 * On a true result, starts HomeActivity with the shared launch flags applied; a false result does
 * nothing.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

internal fun MailAuthFragment.profileJudgeResult(isSuccess: Boolean) {
    if (isSuccess) {
        Intent(activity, HomeActivity::class.java).also {
            it.applyLaunchFlags()
            startActivity(it)
        }
    }
}
