/*
 * Starts HomeActivity from the home tab fragment when given true, and serves as the collector for
 * the Boolean flow in both user-status handlers.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

internal class HomeActivityLauncher(
    private val fragment: HomeTabFragment,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldRelaunch: Boolean) {
        // A false value is ignored, so nothing launches.
        if (shouldRelaunch) {
            val intent = Intent(
                fragment.activity,
                HomeActivity::class.java,
            )
            intent.applyLaunchFlags()
            fragment.startActivity(intent)
        }
    }
}
