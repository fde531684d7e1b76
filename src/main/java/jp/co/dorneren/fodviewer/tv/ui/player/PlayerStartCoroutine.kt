package jp.co.dorneren.fodviewer.tv.ui.player

internal suspend fun PlayerActivity.playerStart() {
    // Profiles load first. startPlayback runs only after this suspend call returns.
    profileViewModel.loadInitialProfiles()
    startPlayback()
}
