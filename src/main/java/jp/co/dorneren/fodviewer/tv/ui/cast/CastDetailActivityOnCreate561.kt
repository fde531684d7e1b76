/*
 * Opens HomeActivity with the shared launch flags when the membership-number result is true; false
 * leaves this screen open.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

internal fun CastDetailActivity.onCreate561(it: Boolean) {
    if (it) {
        val intent = Intent(this, HomeActivity::class.java)
        intent.applyLaunchFlags()
        startActivity(intent)
    }
}
