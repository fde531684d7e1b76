/*
 * Each call to requestPrefix and checkLiveEvent starts its own thread, which writes trackingUrl or
 * tracking. Those fields are volatile so that checkPlaybackPosition, called from the player's
 * thread, sees the latest values. checkPlaybackPosition is synchronized and is the only reader or
 * writer of sentEvents and lastPosition. Calls take effect in order: checkLiveEvent does nothing
 * until a requestPrefix has set trackingUrl, and checkPlaybackPosition does nothing until a
 * tracking document has loaded. stopped drops results from requests still in flight, and the next
 * requestPrefix clears it.
 */
package jp.co.dortavo.clientsideresponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Client-side SSAI session: requestPrefix posts to the session URL, whose JSON answer names the
 * stitched stream ({@code manifestUrl}) and its ad tracking document ({@code trackingUrl}), both
 * taken relative to the session URL. checkLiveEvent reloads the tracking document (avails, their
 * ads and each ad's trackingEvents with startTimeInSeconds and beaconUrls); checkPlaybackPosition
 * sends each event's beacons once the position passes its start and reports impression and
 * complete events. stop ends all of it.
 */
public class SSAIManager {

    /**
     * Only onPrefixUrls must be implemented; the other two default to doing nothing. All three run
     * on the worker thread started by requestPrefix.
     */
    public interface SSAIManagerPrefixInfoCallBack {
        default void onPrefixInfo(String response) {
        }

        void onPrefixUrls(String manifestUrl, String trackingUrl);

        default void onFailed(String message) {
        }
    }

    /**
     * Runs on whichever thread calls checkPlaybackPosition, after that event's beacons have been
     * handed to BeaconManager.
     */
    public interface SSAIManagerTrackingEventCallBack {
        void onComplete(String adId, String vastAdId);

        void onImpression(String adId, String vastAdId);
    }

    private final SSAIManagerPrefixInfoCallBack prefixInfoCallBack;
    private SSAIManagerTrackingEventCallBack trackingEventCallBack;
    private volatile boolean stopped;
    private volatile String trackingUrl;
    private volatile JSONObject tracking;
    /**
     * Keys have the form adId/eventType/eventId. The set is never cleared, so an event fires at
     * most once per manager, even after a reload or a seek back.
     */
    private final Set<String> sentEvents = new HashSet<String>();
    /**
     * Starting at -1 lets an event at second 0 fire on the first call, because 0 > -1.
     */
    private int lastPosition = -1;

    public SSAIManager(SSAIManagerPrefixInfoCallBack prefixInfoCallBack) {
        this.prefixInfoCallBack = prefixInfoCallBack;
    }

    public void setTrackingEventCallBack(SSAIManagerTrackingEventCallBack trackingEventCallBack) {
        this.trackingEventCallBack = trackingEventCallBack;
    }

    /** Opens the session on a worker thread; the answer goes to the prefix callback. */
    public void requestPrefix(final String sessionUrl) {
        // Clearing the flag lets a manager be reused after stop.
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = request(sessionUrl, "{}");
                    // If stop was called while the POST was running, the answer is dropped and no
                    // callback runs.
                    if (stopped) {
                        return;
                    }
                    // The raw text goes out before parsing. A malformed body therefore reaches
                    // onPrefixInfo first and then onFailed through the JSONException.
                    prefixInfoCallBack.onPrefixInfo(response);
                    JSONObject json = new JSONObject(response);
                    URL base = new URL(sessionUrl);
                    // Both URLs resolve against the session URL. Example: a session path
                    // /a/b/session with "m/index.m3u8" gives /a/b/m/index.m3u8 on the same host.
                    String manifestUrl = new URL(base, json.getString("manifestUrl")).toString();
                    // trackingUrl is stored before onPrefixUrls runs, so checkLiveEvent works as
                    // soon as the callback is called.
                    trackingUrl = new URL(base, json.getString("trackingUrl")).toString();
                    prefixInfoCallBack.onPrefixUrls(manifestUrl, trackingUrl);
                } catch (Exception e) {
                    if (!stopped) {
                        // String.valueOf turns a null exception message into "null", so onFailed
                        // always gets a string.
                        prefixInfoCallBack.onFailed(String.valueOf(e.getMessage()));
                    }
                }
            }
        }).start();
    }

    /** Reloads the tracking document on a worker thread (called every few seconds of playback). */
    public void checkLiveEvent(int currentSeconds) {
        // The volatile field is copied once, so the check and the worker thread use the same URL.
        final String url = trackingUrl;
        if (stopped || url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(request(url, null));
                    if (!stopped) {
                        // A failed load is only printed, and the previous document stays in use.
                        tracking = json;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Fires the tracking events whose start lies in (last position, currentSeconds]. */
    public synchronized void checkPlaybackPosition(int currentSeconds) {
        JSONObject json = tracking;
        int from = lastPosition;
        // lastPosition is updated even on the early return. Events that start at or before a
        // position seen before the first document loaded never fire.
        lastPosition = currentSeconds;
        if (stopped || json == null) {
            return;
        }
        JSONArray avails = json.optJSONArray("avails");
        for (int i = 0; avails != null && i < avails.length(); i++) {
            JSONArray ads = avails.optJSONObject(i).optJSONArray("ads");
            for (int j = 0; ads != null && j < ads.length(); j++) {
                JSONObject ad = ads.optJSONObject(j);
                String adId = ad.optString("adId");
                String vastAdId = ad.optString("vastAdId");
                JSONArray events = ad.optJSONArray("trackingEvents");
                for (int k = 0; events != null && k < events.length(); k++) {
                    JSONObject event = events.optJSONObject(k);
                    double start = event.optDouble("startTimeInSeconds", -1);
                    String type = event.optString("eventType");
                    // When eventId is absent, the event's index k stands in, which keeps keys
                    // distinct within one ad.
                    String key = adId + "/" + type + "/" + event.optString("eventId", String.valueOf(k));
                    // The window is (from, currentSeconds]. Example: from 10 and current 15 fire
                    // events at 12 and 15 but not at 10. Seeking back gives from > current, so
                    // nothing fires. A missing start defaults to -1 and is skipped. add runs last,
                    // so only in-window events are recorded.
                    if (start < 0 || start > currentSeconds || start <= from || !sentEvents.add(key)) {
                        continue;
                    }
                    JSONArray beaconUrls = event.optJSONArray("beaconUrls");
                    for (int b = 0; beaconUrls != null && b < beaconUrls.length(); b++) {
                        // A new BeaconManager is used for each URL, with no params, 5 for the
                        // timeout and 0 for the retries, in sendBeacon's argument order.
                        new BeaconManager().sendWithParams(beaconUrls.optString(b), null, 5, 0);
                    }
                    // Beacons are sent even when no callback is set.
                    if (trackingEventCallBack == null) {
                        continue;
                    }
                    // Other event types only send their beacons.
                    if ("impression".equals(type)) {
                        trackingEventCallBack.onImpression(adId, vastAdId);
                    } else if ("complete".equals(type)) {
                        trackingEventCallBack.onComplete(adId, vastAdId);
                    }
                }
            }
        }
    }

    public void stop() {
        // Only sets the flag; threads already running finish their requests, but their results are
        // ignored.
        stopped = true;
    }

    /** GET, or POST of {@code body} when given; answers the response text. */
    private static String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream os = connection.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            // Integer division accepts 200–299. For example, 204/100 is 2, while 302/100 is 3 and
            // throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream is = connection.getInputStream();
            return MyUtils.readStream(is);
        } finally {
            // Disconnects in finally, so the connection is released after both a read and a thrown
            // status error.
            connection.disconnect();
        }
    }
}
