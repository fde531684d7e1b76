/*
 * Reloads the initial profiles through the activity's profile view model.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

@Suppress("unused")
internal suspend fun reload(activity: SpecialDetailActivity) {
    activity.profileViewModel.loadInitialProfiles()
}
