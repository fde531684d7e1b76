/*
 * Finishes a deferred prefix start: PrefixLoader registers this listener when the ad view is not
 * yet attached. Once the ad player is ready, playback of the prefix URL starts with the same start
 * rules PrefixLoader applies.
 */
package app.player;

import elmelor.AdPlayer;

public class PrefixLoadCallback implements AdPlayer.OnReadyListener {
    public final PrefixLoader prefixLoader;

    public PrefixLoadCallback(PrefixLoader prefixLoader) {
        this.prefixLoader = prefixLoader;
    }

    @Override
    public void onReady() {
        // Clearing the listener first keeps a later ready notification from starting the prefix
        // again.
        Player.getAdPlayer(this.prefixLoader.ssaiCallback.player).setOnReadyListener(null);
        // A positive prefixSeconds wins, and zero or negative falls back to the millisecond-free
        // startPosition value.
        if (this.prefixLoader.ssaiCallback.prefixSeconds > 0.0d) {
            PrefixLoader prefixLoader = this.prefixLoader;
            Player.getAdPlayer(prefixLoader.ssaiCallback.player).playAtSeconds(prefixLoader.prefixUrl, prefixLoader.ssaiCallback.prefixSeconds, prefixLoader.ssaiCallback.flag, Player.getAdCallback(prefixLoader.ssaiCallback.player));
            return;
        }
        PrefixLoader prefixLoader2 = this.prefixLoader;
        Player.getAdPlayer(prefixLoader2.ssaiCallback.player).playAtPosition(prefixLoader2.prefixUrl, prefixLoader2.ssaiCallback.startPosition, prefixLoader2.ssaiCallback.flag, Player.getAdCallback(prefixLoader2.ssaiCallback.player));
    }
}
