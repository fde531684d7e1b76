/*
 * Shows the profile's avatar in the first icon. The avatar id is resolved to a URL through the
 * view model, and a null or blank URL falls back to the default profile drawable.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.net.Uri
import app.ids.DrawableIds
import app.ids.loadImageSimple
import app.profile2.ProfileListItem

internal suspend fun ProfileDetailFragment.loadProfileImage(profile: ProfileListItem) {
    val avatarId = profile.avatarId
    val avatarUrl = viewModel.getAvatarUrl(avatarId)
    if (avatarUrl.isNullOrBlank()) {
        binding.firstIcon.setImageResource(DrawableIds.defaultProfileImage)
    } else {
        val imageView = binding.firstIcon
        val uri = Uri.parse(avatarUrl)
        imageView.loadImageSimple(uri)
    }
}
