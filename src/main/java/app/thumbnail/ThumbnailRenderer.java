/*
 * Cuts single thumbnail tiles out of grid-shaped sheet images read from ThumbnailStore's disk
 * cache and stamps each tile with its frame time. renderTile returns one tile and keeps whole
 * sheets in an optional BitmapMemoryCache keyed by sheet URI. drawTiles walks the frames, or only
 * the sheet that holds a start time, decodes each sheet once and hands the tiles to a BitmapSink.
 * loadSampledBitmap decodes a sheet in two passes, first for bounds and then downsampled to
 * ARGB_4444, so that one grid row comes out close to maxHeight.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.IOException;
import java.net.URI;

import com.jakewharton.disklrucache.DiskLruCache;

public abstract class ThumbnailRenderer {

    /**
     * Reads stream 0 of the snapshot and turns a null stream into IOException; the try block
     * closes the stream after decoding.
     */
    public static Bitmap decodeBitmap(DiskLruCache.Snapshot cache, BitmapFactory.Options opt) throws IOException {
        try(var instream = cache.getInputStream(0)) {
            if (instream == null) {
                throw new IOException();
            }
            return BitmapFactoryInstrumentation.decodeStream(instream, null, opt);
        }
    }
    public static void drawTimeLabel(Canvas canvas, Paint paint, int strokeColor, float strikeTextFactor, float strokeTextOffsetX, float strokeTextOffsetY, int width, int height, long time) {
        // A colour of 0 means no label; the Default variants pass 0, so they never draw text.
        if (strokeColor == 0) return;
        paint.setColor(strokeColor);
        // Font size is a tenth of the tile width; e.g. width 160 gives 16, so x = 80-8+offsetX,
        // and height 90 puts the baseline at 90-4.5 = 85.5 plus offsetY.
        float fontSize = width / 10f;
        paint.setTextSize(fontSize * strikeTextFactor);
        String text = formatTime(time);
        canvas.drawText(text, (width / 2f) - (fontSize / 2f) + strokeTextOffsetX, (height - (height / 10f) / 2f) + strokeTextOffsetY, paint);
    }
    /**
     * Synchronized on the class, so calls to renderTile run one at a time.
     */
    synchronized static public Bitmap renderTile(int maxHeight, int strokeColor, float strikeTextFactor, float strokeTextOffsetX, float strokeTextOffsetY, ThumbnailSheet sheet, int frameIndex, BitmapMemoryCache memoryCache) {
        int tileCols = sheet.tileColumns;
        int tileRows = sheet.tileRows;
        URI fileUri = sheet.getFileUri(frameIndex);
        String fileUriText = fileUri.toString();
        Bitmap bitmap = null;
        // The memory cache holds whole sheets, not tiles, so every frame on one sheet shares one
        // entry.
        if (memoryCache != null) {
            bitmap = memoryCache.get(fileUriText);
        }
        if (bitmap == null) {
            bitmap = loadSampledBitmap(fileUriText, tileRows, maxHeight);
            // The put is skipped for a null bitmap, and it throws BitmapSizeException when the
            // sheet exceeds the cache's maxPixels.
            if (memoryCache != null) memoryCache.put(fileUriText, bitmap);
        }
        if (bitmap != null) {
            int width = bitmap.getWidth() / tileCols;
            int height = bitmap.getHeight() / tileRows;
            // The tile position inside its sheet comes from the index modulo tiles per sheet; e.g.
            // a 5x5 grid and frame 37 give slot 12, so column 2 and row 2.
            int x = (frameIndex % sheet.getTilesPerSheet()) % tileCols * width;
            int y = (frameIndex % sheet.getTilesPerSheet()) / tileCols * height;
            Bitmap tile = Bitmap.createBitmap(bitmap, x, y, width, height);
            // createBitmap may return the source itself; copy so the shared sheet is not drawn on
            if (tile == bitmap) {
                tile = bitmap.copy(Bitmap.Config.RGB_565, true);
            }
            bitmap = tile;
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            drawTimeLabel(canvas, paint, strokeColor, strikeTextFactor, strokeTextOffsetX, strokeTextOffsetY, width, height, sheet.frameTime(frameIndex));
        }
        return bitmap;
    }
    static public Bitmap renderTileDefault(int maxHeight, ThumbnailSheet sheet, int frameIndex, BitmapMemoryCache memoryCache) {
        return renderTile(maxHeight, 0, 1f, 0f, 0f, sheet, frameIndex, memoryCache);
    }
    /**
     * Consecutive frames with the same sheet URI reuse one decoded bitmap; the old one is recycled
     * only when the URI changes.
     */
    static public void drawTiles(BitmapSink sink, int maxHeight, int strokeColor, float strikeTextFactor, float strokeTextOffsetX, float strokeTextOffsetY, ThumbnailSheet sheet, Long startTime) {
        if (sink == null) return;
        Paint paint = new Paint();
        int tileCols = sheet.tileColumns;
        int tileRows = sheet.tileRows;
        String prevFileUri = "";
        Bitmap bitmap = null;
        int width = 0;
        int height = 0;
        for (int frameIndex = 0; frameIndex < sheet.getFrameCount(); frameIndex += 1) {
            // With startTime set, only the sheet holding the frame nearest startTime is drawn;
            // e.g. 25 per sheet and start frame 30: at frame 0 the sheets differ (0 vs 1), so
            // frameIndex becomes 24 and the loop's +1 lands on 25.
            if (startTime != null) {
                int startFrameIndex = sheet.frameIndexAt(startTime);
                if (frameIndex / sheet.getTilesPerSheet() != startFrameIndex / sheet.getTilesPerSheet())  {
                    frameIndex += sheet.getTilesPerSheet() - 1;
                    continue;
                }
            }
            URI fileUri = sheet.getFileUri(frameIndex);
            String fileUriText = fileUri.toString();
            if (!prevFileUri.equals(fileUriText)) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = loadSampledBitmap(fileUriText, tileRows, maxHeight);
                // If the load fails, width and height keep older values and this sheet's tiles are
                // skipped; prevFileUri still advances, so the load is not retried for the sheet's
                // later frames.
                if (bitmap != null) {
                    width = bitmap.getWidth() / tileCols;
                    height = bitmap.getHeight() / tileRows;
                }
            } else {
                fileUriText = prevFileUri;
            }
            if (bitmap != null) {
                int x = (frameIndex % sheet.getTilesPerSheet()) % tileCols * width;
                int y = (frameIndex % sheet.getTilesPerSheet()) / tileCols * height;
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, x, y, width, height);
                Canvas canvas = new Canvas(bitmap2);

                drawTimeLabel(canvas, paint, strokeColor, strikeTextFactor, strokeTextOffsetX, strokeTextOffsetY, width, height, sheet.frameTime(frameIndex));
                sink.putTile(frameIndex, bitmap2);
            }
            prevFileUri = fileUriText;
        }
    }
    static public void drawTilesDefault(BitmapSink sink, int maxHeight, ThumbnailSheet sheet, Long startTime) {
        drawTiles(sink, maxHeight, 0, 1f, 0f, 0f, sheet, startTime);
    }
    /**
     * Turns milliseconds into m:ss, or h:mm:ss from one hour up; e.g. 3725000 gives 3725 s, so
     * "1:02:05", and 65000 gives "1:05", while anything under 1000 (negatives too) gives "00:00".
     */
    static public String formatTime(long time) {
        if (time < 1000) {
            return "00:00";
        }
        time /= 1000;
        long hours = time / 3600;
        long mins = time / 60 % 60;
        long secs = time % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append(":");
            if (mins >= 10) {
                sb.append(mins).append(":");
            } else {
                sb.append("0").append(mins).append(":");
            }
        } else {
            sb.append(mins).append(":");
        }
        if (secs >= 10) {
            sb.append(secs);
        } else {
            sb.append("0").append(secs);
        }
        return sb.toString();
    }
    /**
     * Returns null when there is no store, when either snapshot is missing, or on IOException; two
     * snapshots are opened because each decode reads one stream from the start.
     */
    static public Bitmap loadSampledBitmap(String fileUri, int tileRows, int maxHeight) {
        var cache = ThumbnailStore.getInstance();
        if (cache == null) return null;
        try (var snap1 = cache.getSnapshot(fileUri); var snap2 = cache.getSnapshot(fileUri)
        ) {
            if (snap1 == null || snap2 == null) {
                return null;
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            Bitmap bitmap = decodeBitmap(snap1, opt);
            // maxHeight and tileRows must be nonzero, since the integer division throws
            // ArithmeticException, which the catch does not handle. E.g. a 3600-pixel-tall sheet
            // with 5 rows and maxHeight 90 gives 3600/5/90 = 8, so rows come out near 90 pixels;
            // BitmapFactory rounds the sample size down to a power of two.
            int sampleSize = Math.max(1, opt.outHeight / tileRows / maxHeight);
            opt = new BitmapFactory.Options();
            opt.inSampleSize = sampleSize;
            opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmap = decodeBitmap(snap2, opt);
            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
