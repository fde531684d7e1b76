/*
 * Runs on the UI thread after SsaiCallback receives the prefix URL and starts the ad player on it.
 * If the ad view is missing or detached, playback waits: a PrefixLoadCallback is registered, the
 * ad layer is shown and the controller's visibility is reapplied. Otherwise playback starts at
 * once.
 */
package app.player;

import android.view.View;

public class PrefixLoader implements Runnable {
    public final String prefixUrl;
    public final SsaiCallback ssaiCallback;

    public PrefixLoader(SsaiCallback ssaiCallback, String prefixUrl) {
        this.ssaiCallback = ssaiCallback;
        this.prefixUrl = prefixUrl;
    }

    public void run() {
        View adView = Player.getAdPlayer(this.ssaiCallback.player).getAdView();
        if (adView == null || adView.getParent() == null) {
            // The ad view is not attached yet: start playback once it is ready
            Player.getAdPlayer(this.ssaiCallback.player).setOnReadyListener(new PrefixLoadCallback(this));
            Player.showAdLayer(this.ssaiCallback.player);
            // With no controller the ad layer is shown without reapplying its visibility state.
            if (Player.getController(this.ssaiCallback.player) != null) {
                this.ssaiCallback.player.applyState(Player.getController(this.ssaiCallback.player).getVisible());
                return;
            }
            return;
        }
        // Same choice as PrefixLoadCallback: positive prefixSeconds selects a seconds-based start,
        // anything else uses startPosition.
        if (this.ssaiCallback.prefixSeconds > 0.0d) {
            Player.getAdPlayer(this.ssaiCallback.player).playAtSeconds(this.prefixUrl, this.ssaiCallback.prefixSeconds, this.ssaiCallback.flag, Player.getAdCallback(this.ssaiCallback.player));
        } else {
            Player.getAdPlayer(this.ssaiCallback.player).playAtPosition(this.prefixUrl, this.ssaiCallback.startPosition, this.ssaiCallback.flag, Player.getAdCallback(this.ssaiCallback.player));
        }
    }
}
