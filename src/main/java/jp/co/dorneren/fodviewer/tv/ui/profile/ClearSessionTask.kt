/*
 * Clears the session by running the fragment's settings resetter; home navigation calls it when
 * the user-status lookup fails.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

internal suspend fun ProfileDetailFragment.clearSession(){
    settingsResetter.reset()
}
