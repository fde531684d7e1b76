/*
 * Fetches the profile list only while the shared AppState kids-profile flag is false, and sets
 * that flag first so later calls skip the fetch.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import jp.co.dorneren.fodviewer.tv.FodApplication

internal class InitialFetchHandler(
    private val fragment: HomeTabFragment,
) {
    suspend operator fun invoke() {
        val appState = FodApplication.AppState
        val isKidsProfileSelected = appState.isKidsProfileSelected
        if (!isKidsProfileSelected) {
            appState.isKidsProfileSelected = true
            fragment.profileViewModel.fetchProfileList()
        }
    }
}
