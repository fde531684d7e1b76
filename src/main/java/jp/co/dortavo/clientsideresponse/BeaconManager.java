package jp.co.dortavo.clientsideresponse;

import android.util.Log;

import java.util.Map;

import app.player3.BeaconSender;

/**
 * Sends the SSAI beacons through the player's BeaconSender; reportException logs a failure of the
 * beacon logic (tagged as a test run when the test flag is set).
 */
class BeaconManager extends BeaconSender {
    private final boolean testFlg;

    BeaconManager() {
        this(false);
    }

    BeaconManager(boolean testFlg) {
        this.testFlg = testFlg;
    }

    public void sendBeacon(String url, Map<String, String> params, int timeoutSeconds, int maxRetries) {
        sendWithParams(url, params, timeoutSeconds, maxRetries);
    }

    public void reportException(Exception e) {
        Log.e("CSRPlayer", (testFlg ? "[test] " : "") + "exception", e);
    }
}
