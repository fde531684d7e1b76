/*
 * Releases settings through the fragment's settings resetter; checkProfile calls it for a profile
 * that is not the main one.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

internal suspend fun ProfileDetailFragment.releaseSettings(){
    settingsResetter.reset()
}
