/*
 * Sends the selection event for every profile first, then confirms it directly, or only after the
 * passcode when it is locked.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import app.profile2.ProfileListItem

suspend fun ProfileSelectActivity.sendProfile(profile: ProfileListItem) {
    viewModel.sendSelectProfileEvent(profile.profileId, profile.lockFlg, profile.kidsFlg)
    // ロックされたプロファイルはパスコード入力を経てから確定する
    if (profile.lockFlg) tryDisplayPasscode(profile.profileId)
    else dispatchSendSelectedProfile(profile.profileId)
}
