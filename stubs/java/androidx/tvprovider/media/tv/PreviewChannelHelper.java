// Stand-in for androidx.tvprovider:tvprovider (androidx.tvprovider.media.tv.PreviewChannelHelper),
// which no registry serves here. Only the members the app calls; as in the library, each reads or
// writes the framework's TV provider through the ContentResolver.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PreviewChannelHelper {
    private final Context context;

    public PreviewChannelHelper(Context context) {
        this.context = context;
    }

    public List<PreviewChannel> getAllChannels() {
        List<PreviewChannel> channels = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(
                TvContract.Channels.CONTENT_URI, PreviewChannel.PROJECTION, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    channels.add(PreviewChannel.fromCursor(cursor));
                }
            }
        }
        return channels;
    }

    /** Inserts the channel and stores its logo; returns the new channel id. */
    public long publishChannel(PreviewChannel channel) throws IOException {
        // The library catches a SecurityException from the provider here, logs it and returns -1,
        // but this stub lets it propagate to the caller.
        Uri channelUri = context.getContentResolver().insert(
                TvContract.Channels.CONTENT_URI, channel.toContentValues());
        if (channelUri == null || channelUri.equals(Uri.EMPTY)) {
            throw new NullPointerException("Channel insertion failed");
        }
        long channelId = ContentUris.parseId(channelUri);
        if (channel.logo != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(
                    TvContract.buildChannelLogoUri(channelId))) {
                if (out == null || !channel.logo.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    context.getContentResolver().delete(channelUri, null, null);
                    throw new IOException("Failed to store the logo, channel deleted");
                }
            }
        }
        return channelId;
    }

    public long publishPreviewProgram(PreviewProgram program) {
        // A SecurityException from the insert propagates here, whereas the library logs it and
        // returns -1.
        Uri programUri = context.getContentResolver().insert(
                TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return programUri == null ? -1 : ContentUris.parseId(programUri);
    }

    public void deletePreviewProgram(long programId) {
        context.getContentResolver().delete(TvContract.buildPreviewProgramUri(programId), null, null);
    }
}
