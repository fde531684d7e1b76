/*
 * Asks the activity's profile view model to load the initial profiles.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

// 依存: SeriesDetailActivity
class DataLoader(
    private val activity: SeriesDetailActivity
) {
    suspend fun load(): Unit {
        activity.profileViewModel.loadInitialProfiles()
    }
}
