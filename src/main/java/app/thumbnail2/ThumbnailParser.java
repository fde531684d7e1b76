/*
 * Converts a ThumbnailConfig into thumbnail sheets. parseList serializes the config with Gson,
 * copies the fields into a JSON object with the key names parseConfig expects, and builds a base
 * URI from the URL-decoded serial name. parseConfig then fills a ThumbnailSheet.Builder, keeping
 * the builder's default for any missing or rejected field. It returns a one-element list. The opt
 * helpers treat negative or absent numbers as missing.
 */
package app.thumbnail2;

import android.net.Uri;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThumbnailParser {

    public static class ThumbnailConfig {
        public static class ThumbnailFile {
            public String serialName, path;
            public int   head, tail;
            public ThumbnailFile(String serialName, String path, int head, int tail) {
                this.serialName = serialName;
                this.path = path;
                this.head = head;
                this.tail = tail;
            }
            public String getSerialName() {
                return this.serialName;
            }
        }
        public static class TileSize {
            public int rows, columns;
            public TileSize(int rows, int columns) {
                this.rows = rows;
                this.columns = columns;
            }
        }
        public ThumbnailFile   file;
        public TileSize        tile;
        public int     frameInterval, frameStart;
        public ThumbnailConfig(ThumbnailFile file, TileSize tile, int frameInterval, int frameStart) {
            this.file = file;
            this.tile = tile;
            this.frameInterval = frameInterval;
            this.frameStart = frameStart;
        }
        public static ThumbnailFile getFile(ThumbnailConfig config) {
            return config.file;
        }
    };

    public static ArrayList<app.thumbnail.ThumbnailSheet> parseList(ThumbnailConfig config) throws URISyntaxException, JSONException {
        ArrayList<app.thumbnail.ThumbnailSheet> configList = new ArrayList<>();
        // Going through Gson gives the field names serialName, head, rows and so on, which are
        // then renamed below. The file's path field is not copied.
        JSONObject gsonJson = new JSONObject(GsonInstrumentation.toJson(new com.google.gson.Gson(), config));
        JSONObject configJson = new JSONObject();
        JSONObject gsonFileJson = gsonJson.optJSONObject("file");
        if (null != gsonFileJson) {
            JSONObject filesJson = new JSONObject();
            // Gson field names become the snake_case and renamed keys that parseConfig reads, for
            // example rows to vertical and columns to horizontal.
            filesJson.put("serial_name", gsonFileJson.opt("serialName"));
            filesJson.put("head", gsonFileJson.opt("head"));
            filesJson.put("tail", gsonFileJson.opt("tail"));
            configJson.put("files", filesJson);
        }
        JSONObject gsonTileJson = gsonJson.optJSONObject("tile");
        if (null != gsonTileJson) {
            JSONObject tileJson = new JSONObject();
            tileJson.put("vertical", gsonTileJson.opt("rows"));
            tileJson.put("horizontal", gsonTileJson.opt("columns"));
            configJson.put("tile", tileJson);
        }
        // No frame_end key is written, so parseConfig keeps the builder's default end frame.
        configJson.put("frame_interval", gsonJson.opt("frameInterval"));
        configJson.put("frame_start", gsonJson.opt("frameStart"));
        ThumbnailConfig.ThumbnailFile file = ThumbnailConfig.getFile(config);
        // The serial name is URL-decoded and used as the base URI for the sheet.
        URI vttUri = new URI(
                Uri.decode(
                        file.getSerialName()
                )
                        .toString()
        );
        app.thumbnail.ThumbnailSheet sheet = parseConfig(configJson, vttUri);
        configList.add(sheet);
        return configList;
    }

    public static app.thumbnail.ThumbnailSheet parseConfig(JSONObject sheetJson, URI baseUri) {
        app.thumbnail.ThumbnailSheet.Builder sheet = new app.thumbnail.ThumbnailSheet.Builder();
        // A null JSON object yields a sheet built only from the builder's defaults.
        if (null != sheetJson) {
            // files
            JSONObject filesJson = sheetJson.optJSONObject("files");
            if (null != filesJson) {
                // baseUri is set only when a files object is present; otherwise the builder
                // default stays.
                sheet.baseUri = baseUri;
                sheet.serialName = filesJson.optString("serial_name", sheet.serialName);
                sheet.filesHead = filesJson.optInt("head", sheet.filesHead);
                // The tail goes through optPositiveInt, unlike head, so a negative tail keeps the
                // default.
                sheet.filesTail = optPositiveInt(filesJson, "tail", sheet.filesTail);
            }
            // tile
            JSONObject tileJson = sheetJson.optJSONObject("tile");
            if (null != tileJson) {
                sheet.tileRows = tileJson.optInt("vertical", sheet.tileRows);
                sheet.tileColumns = tileJson.optInt("horizontal", sheet.tileColumns);
            }
            // frame
            sheet.frameInterval = optPositiveLong(sheetJson, "frame_interval", sheet.frameInterval);
            sheet.frameStart = sheetJson.optLong("frame_start", sheet.frameStart);
            sheet.frameEnd = optPositiveLong(sheetJson, "frame_end", sheet.frameEnd);
        }
        return sheet.build();
    }

    public static Integer optPositiveInt(JSONObject json, String name, Integer defaultValue) {
        // -1 marks a missing or unreadable value. Zero counts as valid: tail 0 gives 0, tail -5 or
        // no tail gives defaultValue.
        Integer positiveValue = json.optInt(name, -1);
        return 0 <= positiveValue ? positiveValue : defaultValue;
    }

    public static Long optPositiveLong(JSONObject json, String name, Long defaultValue) {
        // Same rule as optPositiveInt: for example frame_end 0 gives 0, and frame_end -1 gives
        // defaultValue.
        Long positiveValue = json.optLong(name, -1);
        return 0 <= positiveValue ? positiveValue : defaultValue;
    }
}
