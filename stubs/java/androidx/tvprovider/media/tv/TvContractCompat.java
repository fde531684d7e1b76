// Stand-in for androidx.tvprovider:tvprovider (androidx.tvprovider.media.tv.TvContractCompat),
// which no registry serves here. Only the members the app calls; they hand on to the framework's
// android.media.tv.TvContract, as the library does on API 26+.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    private TvContractCompat() {
    }

    public static void requestChannelBrowsable(Context context, long channelId) {
        TvContract.requestChannelBrowsable(context, channelId);
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }
}
