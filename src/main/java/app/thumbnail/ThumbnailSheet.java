/*
 * Describes a grid-tiled thumbnail layout: a numbered series of sheet URIs, each holding
 * tileColumns x tileRows tiles, with frame times spaced frameInterval apart from frameStart. A
 * frame index maps to a sheet by dividing by tiles per sheet, and to a time linearly, while
 * frameIndexAt rounds a time to the nearest index. Builder gathers raw fields, validate reports
 * the first bad one, and build checks them before constructing; setFrameEnd can derive filesTail
 * when it is unset.
 */
package app.thumbnail;

import java.net.URI;

public class ThumbnailSheet {
    /**
     * File numbers run from filesHead to filesTail inclusive, and a null filesTail leaves the
     * series open-ended.
     */
    public static class SheetFileUrls {
        public final URI baseUri;
        public final String urlFormat;
        public final int filesHead;
        public final Integer filesTail;

        public SheetFileUrls(URI baseUri, String urlFormat, int filesHead, Integer filesTail) {
            this.baseUri = baseUri;
            this.urlFormat = urlFormat;
            this.filesHead = filesHead;
            this.filesTail = filesTail;
        }

        public int fileCount(int defValue) {
            // E.g. head 1 and tail 4 give 4 files; without a tail the caller's default is
            // returned.
            return filesTail == null ? defValue : filesTail + 1 - filesHead;
        }

        public URI fileUriAt(int index) {
            // index counts from filesHead; without a tail only negative indexes are rejected, and
            // the file number filesHead+index is formatted into urlFormat and resolved against
            // baseUri.
            if (index < 0 || filesTail != null && filesTail - filesHead < index) {
                throw new IndexOutOfBoundsException();
            }
            String path = String.format(urlFormat, filesHead + index);
            return baseUri.resolve(path);
        }
    }

    public final SheetFileUrls sheetUrls;
    public final int tileColumns;
    public final int tileRows;
    public final long frameInterval;
    public final long frameStart;
    public final Long frameEnd;
    /**
     * Lazy cache for getFrameCount, where 0 or less means it has not been computed yet.
     */
    public int frameCount = 0;

    public ThumbnailSheet(SheetFileUrls sheetUrls, int tileColumns, int tileRows, long frameInterval, long frameStart, Long frameEnd) {
        this.sheetUrls = sheetUrls;
        this.tileColumns = tileColumns;
        this.tileRows = tileRows;
        this.frameInterval = frameInterval;
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
    }

    public int getFrameCount() {
        if (frameCount <= 0) {
            // Capped by sheets times tiles (one sheet if open-ended) and, with frameEnd, by the
            // frame nearest frameEnd inclusive; e.g. 25 tiles x 4 files = 100, while start 0,
            // interval 1000 and end 59000 give index 59, so 60 frames.
            int maxFrames = getTilesPerSheet() * sheetUrls.fileCount(1);
            frameCount = Math.min(maxFrames, frameEnd == null ? maxFrames : frameIndexAt(frameEnd) + 1);
        }
        return frameCount;
    }

    public int getTilesPerSheet() {
        return tileColumns * tileRows;
    }

    public long frameTime(int frameIndex) {
        return frameStart + frameInterval * frameIndex;
    }

    public int frameIndexAt(long time) {
        // E.g. start 0, interval 1000: time 1499 gives 1999/1000 = 1, 1500 gives 2000/1000 = 2.
        long d = time - frameStart + frameInterval / 2; // 四捨五入した位置とする
        if (d < 0) { // 負の値の時は1フレーム分ずらしてから割る
            // Java division truncates toward zero; e.g. time -700 gives d -200, which shifts to
            // -1200 and yields index -1, not 0.
            d -= frameInterval;
        }
        return (int) (d / frameInterval);
    }

    public long[] frameTimes() {
        int frameCount = getFrameCount();
        long[] arr = new long[frameCount];
        for (int i = 0; i < frameCount; i += 1) {
            arr[i] = frameStart + frameInterval * i;
        }
        return arr;
    }

    /**
     * Copies the fields back into a Builder, with urlFormat placed in serialName; the cached
     * frameCount is not carried over.
     */
    public Builder toBuilder() {
        var builder = new Builder();
        builder.baseUri = this.sheetUrls.baseUri;
        builder.serialName = this.sheetUrls.urlFormat;
        builder.filesHead = this.sheetUrls.filesHead;
        builder.filesTail = this.sheetUrls.filesTail;
        builder.tileColumns = this.tileColumns;
        builder.tileRows = this.tileRows;
        builder.frameInterval = this.frameInterval;
        builder.frameStart = this.frameStart;
        builder.frameEnd = this.frameEnd;
        return builder;
    }
    /**
     * Takes a frame index, not a file index; e.g. 25 tiles per sheet and frame 60 give file index
     * 2, which is file number filesHead+2.
     */
    public URI getFileUri(int index) {
        return sheetUrls.fileUriAt(index / getTilesPerSheet());
    }
    static public class Builder {
        public URI baseUri;
        public String serialName;
        public int filesHead = 1;
        public Integer filesTail;
        public int tileColumns = 1;
        public int tileRows = 1;
        public Long frameInterval;
        public long frameStart = 0;
        public Long frameEnd;

        public ThumbnailSheet build() {
            // normalize throws the first validation failure, and it also ensures frameInterval is
            // non-null before it is unboxed into the constructor.
            normalize();
            return new ThumbnailSheet(
                    toSheetUrls(),
                    tileColumns,
                    tileRows,
                    frameInterval,
                    frameStart,
                    frameEnd);
        }

        /**
         * Gives the last file number needed to reach frameEnd using truncating division; e.g. head
         * 1, 25 tiles, start 0, interval 1000, end 59000 give d = 59, so 1 + 59/25 = 3.
         */
        public int computeFilesTail() {
            int tilesPerSheet = tileColumns * tileRows;
            if (frameEnd == null) throw new IllegalStateException();
            long d = (frameEnd - frameStart) / frameInterval;

            return filesHead + Math.max(0, (int) d) / tilesPerSheet;
        }

        public final SheetFileUrls toSheetUrls() {
            return new SheetFileUrls(baseUri, serialName, filesHead, filesTail);
        }

        /**
         * Returns the first failing check instead of throwing it, or null if all pass. The trial
         * fileUriAt(0) surfaces a bad format string or URI, because IllegalFormatException and
         * URI.create's errors both extend IllegalArgumentException.
         */
        public IllegalArgumentException validate() {
            if (baseUri == null) {
                return new IllegalArgumentException("base_url");
            }
            if (serialName == null) {
                return new IllegalArgumentException("serial_name");
            }
            if (filesHead < 0) {
                return new IllegalArgumentException("files_head");
            }
            if (filesTail != null && filesTail < filesHead) {
                return new IllegalArgumentException("files_tail");
            }
            try {
                toSheetUrls().fileUriAt(0);
            } catch (IllegalArgumentException e) {
                return e;
            }
            if (tileColumns <= 0) {
                return new IllegalArgumentException("tile_horizontal");
            }
            if (tileRows <= 0) {
                return new IllegalArgumentException("tile_vertical");
            }
            if (frameInterval == null || frameInterval <= 0) {
                return new IllegalArgumentException("frame_interval");
            }
            if (frameStart < 0) {
                return new IllegalArgumentException("frame_start");
            }
            if (frameEnd != null && frameEnd <= 0) {
                return new IllegalArgumentException("frame_end");
            }
            return null;
        }

        public void normalize() {
            {
                var e = validate();
                if (e != null) throw e;
            }
            // Runs after validate, so the checks see the URI before its . and .. segments are
            // removed.
            baseUri = baseUri.normalize();
        }

        public void setFrameEnd(long frameEnd) {
            this.frameEnd = frameEnd;
            // A tail is derived only when none is set, so a later call keeps the earlier tail;
            // normalize runs first so computeFilesTail sees a non-null interval and nonzero tile
            // counts.
            if (filesTail == null) {
                normalize();
                filesTail = computeFilesTail();
            }
        }
    }
}
