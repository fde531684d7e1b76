// Stand-in for play-services-cast-tv (com.google.android.gms.cast.tv.CastReceiverContext), which no
// registry serves here. Only the members the app calls: the one context and its media manager.
package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.tv.media.MediaManager;

public final class CastReceiverContext {
    private static final CastReceiverContext instance = new CastReceiverContext();
    private final MediaManager mediaManager = new MediaManager();

    private CastReceiverContext() {
    }

    public static CastReceiverContext getInstance() {
        return instance;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }
}
