/*
 * Starts playback only when isPrompt is true; otherwise nothing happens.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

internal suspend fun PlayerActivity.playerLeave(isPrompt: Boolean) {
    if (isPrompt) {
        startPlayback()
    }
}
