/*
 * Suspending helper that has profileViewModel load the initial profiles.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

internal suspend fun CastDetailActivity.profileJudge4() {
    profileViewModel.loadInitialProfiles()
}
