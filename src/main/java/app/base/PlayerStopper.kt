package app.base

import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeProgramBinding

internal class PlayerStopper(
    private val fragment: HomeTopFragment,
) {
    suspend operator fun invoke() {
        val view = LayoutHomeProgramBinding.inflate(fragment.layoutInflater)
        val player = view.playerView.player
        player?.stop()
        // State is reset whether or not a player was attached.
        fragment.resetState()
    }
}
