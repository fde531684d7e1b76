/*
 * Keeps the thumbnail sheet that should be used now. config is a default sheet built with an
 * optional end frame. mergeConfig combines the last received sheet with that default and stores
 * the result in activeConfig. updateConfig rebuilds the default and merges again. snapshot pairs
 * the two references for a quick unchanged test.
 */
package app.thumbnail2;

import java.net.URI;

import app.thumbnail.ThumbnailSheet;

public class ImageSourceHolder {

    public static class ImageSourceState {
        public final ThumbnailSheet previous;
        public final ThumbnailSheet current;
        public ImageSourceState(ThumbnailSheet previous, ThumbnailSheet current) {
            this.previous = previous;
            this.current = current;
        }
        public boolean isUnchanged() {
            // Reference equality: only the same sheet object counts as unchanged, not an equal
            // copy.
            return this.previous == this.current;
        }
    }

    public ThumbnailSheet config, activeConfig;

    // The sheet last passed to mergeConfig, before any end frame was filled in.
    private ThumbnailSheet mergedSheet;

    public ImageSourceHolder() {
        // Both fields start as the same object, so a snapshot taken before any merge reports
        // unchanged.
        this.activeConfig = this.config = buildConfig(null);
    }

    public static ThumbnailSheet buildConfig(Long endFrame) {
        ThumbnailSheet.Builder builder = new ThumbnailSheet.Builder();
        builder.baseUri = URI.create("https://developer.android.com/");
        builder.serialName = "";
        // One frame per 10,000, as frameInterval.
        builder.frameInterval = 10 * 1000L;
        builder.frameEnd = endFrame;
        return builder.build();
    }


    public void updateConfig(Long endFrame) {
        this.config = buildConfig(endFrame);
        // Merges the last given sheet again so that the new end frame applies to it.
        mergeConfig(this.mergedSheet);
    }

    public synchronized void mergeConfig(ThumbnailSheet sheet) {
        this.mergedSheet = sheet;
        // A null sheet falls back to the default config. When the default has no end frame, the
        // sheet is used as given.
        if (null == sheet)
            this.activeConfig = this.config;
        else if (null == this.config.frameEnd)
            this.activeConfig = sheet;
        else {
            ThumbnailSheet.Builder builder = sheet.toBuilder();
            Long endFrame = builder.frameEnd;
            // Example: with a default end frame of 120000, a sheet whose end frame is missing or 0
            // gets 120000, while 90000 stays 90000.
            if (null == endFrame || 0 == endFrame)
                builder.setFrameEnd(this.config.frameEnd);
            this.activeConfig = builder.build();
        }
    }

    public ImageSourceState snapshot() {
       // previous receives activeConfig and current receives config, so isUnchanged is true only
       // when no sheet has replaced the default.
       return new ImageSourceState(this.activeConfig, this.config);
    }
}
