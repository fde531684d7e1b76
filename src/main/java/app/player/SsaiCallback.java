/*
 * Receives SSAIManager's prefix result for one Player and holds the start values that PrefixLoader
 * and PrefixLoadCallback read. On success the first URL is handed to a PrefixLoader on the host
 * activity's UI thread. On failure a localized error goes to the error listener, if set, and
 * playback ends.
 */
package app.player;

import app.player3.Logger;
import jp.co.dortavo.clientsideresponse.SSAIManager;

public class SsaiCallback implements SSAIManager.SSAIManagerPrefixInfoCallBack {
    public final boolean flag;
    public final Player player;
    public final double prefixSeconds;
    public final long startPosition;

    public SsaiCallback(Player player, double prefixSeconds, boolean flag, long startPosition) {
        this.player = player;
        this.prefixSeconds = prefixSeconds;
        this.flag = flag;
        this.startPosition = startPosition;
    }

    @Override
    public void onPrefixUrls(String contentUrl, String adUrl) {
        // PrefixLoader touches views, so it is posted to the UI thread rather than run on the
        // caller's thread.
        Player.getHostActivity(this.player).runOnUiThread(new PrefixLoader(this, contentUrl));
    }

    @Override
    public void onFailed(String message) {
        Logger.debug2("FODPlayer", "SSAIManager.onFailed: " + message);
        // The message is looked up by resource name at runtime; if "player_error" is absent the
        // identifier is 0 and getString throws Resources.NotFoundException.
        String text = this.player.getResources().getString(this.player.getResources().getIdentifier("player_error", "string", Player.getHostActivity(this.player).getPackageName()));
        // The error listener is optional, but finishPlayback runs in both cases.
        if (Player.getErrorListener(this.player) != null) {
            Player.getErrorListener(this.player).onError(text);
        }
        this.player.finishPlayback();
    }
}
