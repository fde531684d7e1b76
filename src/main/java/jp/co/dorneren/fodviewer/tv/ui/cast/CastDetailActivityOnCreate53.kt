/*
 * Reloads avatars. Only if that succeeds does it collect profileSettings, passing each user-status
 * result to onCreate531.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CastDetailActivity.onCreate53() {
    val canCheckStatus = profileViewModel.loadAvatars()
    if (canCheckStatus) {
        profileViewModel.profileSettings
            .collectLatest { onCreate531(it) }
    }
}
