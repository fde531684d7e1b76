/*
 * Turns SSAI tracking events into JST trace beacons. Each event overwrites adId, vastAdId and
 * eventType in the player's single shared trace map and sends that map. Impressions also set cmid
 * in the shared ad map and send a JST ad beacon. The maps are null until the player's
 * initBeaconParams runs; a failure is printed and reported through BeaconManager.
 */
package jp.co.dortavo.clientsideresponse;

class CSRPlayer$3 implements SSAIManager.SSAIManagerTrackingEventCallBack {

    CSRPlayer player;
    @Override
    public void onComplete(String adId, String vastAdId) {
        try {
            // Reusing existing keys keeps their first insertion position in the LinkedHashMap, so
            // the query order is always adId, vastAdId, eventType.
            CSRPlayer.getJstTraceBeaconParams(player).put("adId", adId);
            CSRPlayer.getJstTraceBeaconParams(player).put("vastAdId", vastAdId);
            CSRPlayer.getJstTraceBeaconParams(player).put("eventType", "complete");
            CSRPlayer.sendJstTrace(player, CSRPlayer.getJstTraceBeaconParams(player));
        } catch (Exception e) {
            e.printStackTrace();
            new BeaconManager(CSRPlayer.isTestSendBeaconFlg(player)).reportException(e);
        }
    }

    @Override
    public void onImpression(String adId, String vastAdId) {
        try {
            CSRPlayer.getJstTraceBeaconParams(player).put("adId", adId);
            CSRPlayer.getJstTraceBeaconParams(player).put("vastAdId", vastAdId);
            CSRPlayer.getJstTraceBeaconParams(player).put("eventType", "impression");
            CSRPlayer.sendJstTrace(player, CSRPlayer.getJstTraceBeaconParams(player));
            // cmid takes the VAST ad id, not adId.
            CSRPlayer.getJstAdBeaconParams(player).put("cmid", vastAdId);
            CSRPlayer.sendJstAd(player, CSRPlayer.getJstAdBeaconParams(player));
        } catch (Exception e) {
            e.printStackTrace();
            new BeaconManager(CSRPlayer.isTestSendBeaconFlg(player)).reportException(e);
        }
    }
}
