/*
 * Runs the fragment's settings resetter; launchLoginSignUp calls it from a coroutine it does not
 * await.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

internal suspend fun ProfileDetailFragment.resetSettings() {
    settingsResetter.reset()
}
