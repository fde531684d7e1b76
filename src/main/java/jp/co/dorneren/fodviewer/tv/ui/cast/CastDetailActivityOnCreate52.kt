/*
 * Handles CheckReSelectProfile. Avatars are reloaded unless isNoCheck is set, and profileJudge
 * runs only if that reload succeeded or was skipped.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent

internal suspend fun CastDetailActivity.onCreate52(event: Event) {
    var loadAvatarSuccess = true
    if (!(event as ProfileEvent.CheckReSelectProfile).isNoCheck) {
        loadAvatarSuccess = profileViewModel.loadAvatars()
    }

    if (loadAvatarSuccess) {
        profileJudge()
    }
}
