package jp.co.dorneren.fodviewer.tv.ui.screensaver

/**
 * Runs the profile view model's initial profile load.
 */
class ScreenSaverLoadProfilesHandler(
    private val activity: ScreenSaverActivity
) {
    /**
     * Suspends until the view model's initial profile load returns.
     */
    suspend fun run() {
        activity.profileViewModel.loadInitialProfiles()
    }
}
