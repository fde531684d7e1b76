/*
 * Starts HomeActivity from the special-detail screen, with clearTop applied to the intent, only
 * when homeNavFlag is true; false leaves the screen unchanged.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import android.content.Intent
import intents.clearTop
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

@Suppress("unused")
internal suspend fun homeNavigationFlag(activity: SpecialDetailActivity, homeNavFlag: Boolean) {
    if (homeNavFlag) {
        Intent(activity, HomeActivity::class.java).apply {
            clearTop()
        }.run { activity.startActivity(this) }
    }
}
