/*
 * Starts HomeActivity with the shared launch flags when given true; false does nothing and the
 * cast screen stays open.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

internal fun CastDetailActivity.profileJudge5(it: Boolean) {
    if (it) {
        val intent = Intent(this, HomeActivity::class.java)
        intent.applyLaunchFlags()
        startActivity(intent)
    }
}
