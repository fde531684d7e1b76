/*
 * Passes SSAIManager's prefix results on to the player's CSRPlayerCallBack. onPrefixInfo forwards
 * the raw response and then always calls onPrefixReady. onPrefixUrls parses and stores the
 * manifest and tracking URLs, then reports the manifest Uri. Any failure is printed and reported
 * through BeaconManager.
 */
package jp.co.dortavo.clientsideresponse;

import android.net.Uri;

// ---------------------------------------------------------------------------
// SSAIManager
// ---------------------------------------------------------------------------
class CSRPlayer$1 implements SSAIManager.SSAIManagerPrefixInfoCallBack {

    /**
     * Must be assigned before any callback arrives, because every method dereferences it.
     */
    CSRPlayer player;
    @Override
    public void onPrefixInfo(String response) {
        try {
            if (CSRPlayer.getCSRPlayerCallBack(player) != null) {
                CSRPlayer.getCSRPlayerCallBack(player).onPrefixInfo(response);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            new BeaconManager(CSRPlayer.isTestSendBeaconFlg(player)).reportException(e);
        }
        // This sits outside the try, so the timer and SSAIManager are stopped even when the app
        // callback throws.
        player.onPrefixReady();
    }

    @Override
    public void onPrefixUrls(String manifestUrl, String trackingUrl) {
        try {
            // Both URLs are stored before the callback runs, so the callback can read them back
            // from the player.
            CSRPlayer.setManifestUrl(player, Uri.parse(manifestUrl));
            CSRPlayer.setTrackingUrl(player, Uri.parse(trackingUrl));
            if (CSRPlayer.getCSRPlayerCallBack(player) != null) {
                CSRPlayer.getCSRPlayerCallBack(player).onManifestUrl(CSRPlayer.getManifestUrl(player));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            new BeaconManager(CSRPlayer.isTestSendBeaconFlg(player)).reportException(e);
        }
    }
}
