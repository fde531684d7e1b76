/*
 * Opens the profile detail screen for the tapped profile item. It writes the profile id (-1 when
 * the item has none) and the profile view model into a fresh extras bundle through
 * ProfileDetailActivity.Args, then attaches that bundle and starts the activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.os.Bundle
import jp.co.dorneren.fodviewer.tv.databinding.ViewProfileItemWithButtonBinding

/**
 * 詳細画面起動
 */
fun ProfileFragment.launchProfileDetail(targetView: ViewProfileItemWithButtonBinding) {
    val intent = Intent(activity, ProfileDetailActivity::class.java)
    // A newly built Intent carries no extras, so this is normally a new empty Bundle that Args
    // fills in.
    val extras = intent.extras ?: Bundle()
    with(ProfileDetailActivity.Args) {
        try {
            setCurrentBundle(extras)
            setProfileId(targetView.profileId ?: -1)
            setProfileViewModel(profileViewModel)
        } finally {
            // Clearing the current bundle in finally means Args does not keep pointing at this
            // bundle, even if one of the setters throws.
            setCurrentBundle(null)
        }
    }
    intent.replaceExtras(extras)
    startActivity(intent)
}
