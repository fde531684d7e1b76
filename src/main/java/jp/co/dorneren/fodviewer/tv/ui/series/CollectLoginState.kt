package jp.co.dorneren.fodviewer.tv.ui.series

import kotlinx.coroutines.flow.collect

private suspend fun SeriesDetailActivity.collectLoginState() {
    // Returns before collecting when loadAvatars reports false, so settings are never read.
    if (!getProfileViewModel().loadAvatars()) return
    getProfileViewModel().profileSettings.collect(UserStatusCoroutine(this@collectLoginState))
}
