// Stand-in for play-services-cast-tv (com.google.android.gms.cast.tv.media.MediaLoadCommandCallback),
// which no registry serves here. Only the member the app overrides.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.tasks.Task;

public abstract class MediaLoadCommandCallback {
    /** Handles a sender's load request; the task completes with the data to load or a MediaException. */
    public abstract Task<MediaLoadRequestData> onLoad(String senderId, MediaLoadRequestData loadRequestData);
}
