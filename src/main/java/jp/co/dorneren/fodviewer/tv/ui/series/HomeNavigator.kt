/*
 * Starts HomeActivity from the series detail activity, but only when the flag passed in is true.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Intent
import intents.clearTop
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

// 依存: SeriesDetailActivity, HomeActivity, IntentExtensions.clearTop
class HomeNavigator(
    private val activity: SeriesDetailActivity
) {
    suspend fun navigate(shouldNavigate: Boolean): Unit {
        // A false flag does nothing, so callers can pass a condition straight through.
        if (shouldNavigate) {
            val intent: Intent = Intent(activity, HomeActivity::class.java)
            intent.clearTop()
            activity.startActivity(intent)
        }
    }
}
