/*
 * Passes each profile-settings result to home navigation; collectLatest cancels a handler still
 * running when a newer result arrives.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProfileDetailFragment.collectProfileSettings() {
    viewModel.profileSettings.collectLatest { result ->
        handleHomeNavigation(result)
    }
}
