// Stand-in for play-services-cast-tv (com.google.android.gms.cast.tv.media.MediaManager), which no
// registry serves here. Only the members the app calls: a sender's load request reaches the receiver
// activity as an intent with the LOAD action, carrying the MediaLoadRequestData; onNewIntent hands it
// to the load callback.
package com.google.android.gms.cast.tv.media;

import android.content.Intent;
import com.google.android.gms.cast.MediaLoadRequestData;

public class MediaManager {
    /** The action of a load request's intent (the receiver activity's intent filter names it). */
    public static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";
    /** The extra that carries the request's MediaLoadRequestData. */
    public static final String EXTRA_LOAD_REQUEST_DATA = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST_DATA";

    private MediaLoadCommandCallback loadCommandCallback;

    public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
        loadCommandCallback = callback;
    }

    /** True when the intent is a Cast load request (then handed to the load callback). */
    public boolean onNewIntent(Intent intent) {
        if (intent == null || !ACTION_LOAD.equals(intent.getAction())) {
            return false;
        }
        MediaLoadRequestData data = intent.getParcelableExtra(EXTRA_LOAD_REQUEST_DATA);
        if (data != null && loadCommandCallback != null) {
            loadCommandCallback.onLoad(null, data);
        }
        return true;
    }
}
