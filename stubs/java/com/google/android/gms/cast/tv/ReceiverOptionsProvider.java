// Stand-in for play-services-cast-tv (com.google.android.gms.cast.tv.ReceiverOptionsProvider),
// which no registry serves here. Only the member the app implements.
package com.google.android.gms.cast.tv;

import android.content.Context;

public interface ReceiverOptionsProvider {
    CastReceiverOptions getOptions(Context context);
}
