/*
 * Holds a map from an integer quality value to a video URL, filled from JSON rows with "value" and
 * "url". A lookup turns a PlaybackQuality2 into a value, then falls back to value 0. Without a
 * parsed map, it returns null.
 */
package app.player3;

import java.util.HashMap;
import java.util.Map;

import playback.PlaybackQuality2;

import org.json.JSONArray;
import org.json.JSONObject;

// 画質(value)ごとの動画URLを保持する
public class VideoQualitySelector {

	/**
	 * The raw map holds Integer keys boxed from getInt. Lookups box an int the same way, so the
	 * keys match.
	 */
	public Map qualityMap;

	// 画質に対応するURLを返す。無ければ value=0 のURL
	public String getUrlForQuality(PlaybackQuality2 quality) {
		int value = 0;
		// HIGH maps to 2, ROW to 1 and every other case to 0. A null quality throws
		// NullPointerException from the switch.
		switch (quality) {
			case PLAYBACK_QUALITY_HIGH:
				value = 2;
				break;
			case PLAYBACK_QUALITY_ROW:
				value = 1;
				break;
			default:
				value = 0;
				break;
		}
		// Example: HIGH with {0: a, 1: b} finds no key 2 and returns a.
		if (this.qualityMap != null && this.qualityMap.containsKey(value)) {
			return (String)this.qualityMap.get(value);
		} else if (qualityMap != null && this.qualityMap.containsKey(0)) {
			return (String)this.qualityMap.get(0);
		} else {
			return null;
		}
	}

	public void parseQualities(JSONArray rows) {
		try {
			// The map is replaced before parsing. A malformed row, or null rows, ends the loop
			// silently and keeps the rows read so far. For a duplicate value, the later row wins.
			this.qualityMap = new HashMap();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				this.qualityMap.put(row.getInt("value"), row.getString("url"));
				Logger.debug("FODPlayer", "VideoQualityList value=" + row.getInt("value") + ", url=" + row.getString("url"));
			}
		} catch (Exception e) {
		}
	}

}
