package jp.co.dorneren.fodviewer.tv.ui.screensaver

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import intents.applyLaunchFlags

/**
 * Opens the home screen when the given result is true.
 */
class ScreenSaverLoginHomeNavigator(
    private val activity: ScreenSaverActivity
) {
    /**
     * A false result leaves the current screen in place. A true result opens home with the shared
     * launch flags.
     */
    fun onResult(isOk: Boolean) {
        if (isOk) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.applyLaunchFlags()
            activity.startActivity(intent)
        }
    }
}
