/*
 * Loads avatars, and only when that succeeds passes each profile settings result to
 * userStatusCoroutine.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import kotlinx.coroutines.flow.collect

internal suspend fun SeriesDetailActivity.collectLoginState() {
    if (!profileViewModel.loadAvatars()) return
    profileViewModel.profileSettings.collect { userStatusCoroutine(it, this@collectLoginState) }
}
