// Stand-in for play-services-cast-tv (com.google.android.gms.cast.tv.CastReceiverOptions), which no
// registry serves here. Only the members the app calls: the builder with its defaults.
package com.google.android.gms.cast.tv;

import android.content.Context;

public final class CastReceiverOptions {
    private CastReceiverOptions() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions();
        }
    }
}
