// Stand-in for play-services-cast-tv (com.google.android.gms.cast.tv.media.MediaException), which no
// registry serves here. Only the members the app calls: an exception carrying a served MediaError.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaError;

public class MediaException extends Exception {
    private final MediaError mediaError;

    public MediaException(MediaError mediaError) {
        super(mediaError.getReason());
        this.mediaError = mediaError;
    }

    public MediaError getMediaError() {
        return mediaError;
    }
}
