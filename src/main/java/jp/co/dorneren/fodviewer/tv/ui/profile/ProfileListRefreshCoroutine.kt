/*
 * Runs profile resolution only when the activity requests it, then notifies or loads depending on
 * whether an app-wide profile list is held; both calls receive true when profiles is null or
 * empty.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import jp.co.dorneren.fodviewer.tv.FodApplication
import app.profile2.ProfileListItem

/**
 * 必要であればプロファイルを再解決し、
 * 保持しているプロファイルリストの有無に応じて表示を更新する。
 */
suspend fun ProfileSelectActivity.refreshProfileList(profiles: List<ProfileListItem>?) {
    if (isProfileResolutionNeeded) {
        viewModel.resolveProfile(null)
    }
    if (FodApplication.AppState.profileList != null) {
        viewModel.notifyProfileCleared(profiles.isNullOrEmpty())
    } else {
        viewModel.loadProfileList(profiles.isNullOrEmpty())
    }
}
