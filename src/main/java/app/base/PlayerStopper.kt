/*
 * Stops the player only when both the player view and its player exist, then always resets the
 * fragment's state.
 */
package app.base

internal class PlayerStopper(
    private val fragment: HomeTopFragment,
) {
    suspend operator fun invoke() {
        val player = fragment.playerView?.player
        player?.stop()
        fragment.resetState()
    }
}
