package jp.co.dorneren.fodviewer.tv.ui.screensaver

/**
 * Runs the activity's CMS content load.
 */
class ScreenSaverLoadCmsContent(private val activity: ScreenSaverActivity) {

    /**
     * Suspends until the activity's CMS content load returns.
     */
    suspend fun run() {
        activity.loadCmsContent()
    }
}
