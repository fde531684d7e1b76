/*
 * Starts a new HomeActivity, with applyLaunchFlags applied to its Intent, only when isTerminate is
 * true, and does nothing when it is false.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

suspend fun HomeTabNavigation(fragment: HomeTabFragment, isTerminate: Boolean) {
    if (isTerminate) {
        fragment.startActivity(
            Intent(
                fragment.activity,
                HomeActivity::class.java
            ).also { it.applyLaunchFlags() }
        )
    }
}
