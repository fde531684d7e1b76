/*
 * Downloads a VMAP document through a Volley request queue shared by all instances. It turns each
 * AdBreak into a JSON object with "queue_point" seconds and the "url" of its AdTagURI. The
 * constructor starts the load at once, and the result or error reaches the listener
 * asynchronously, on Volley's delivery thread.
 */
package app.player3;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * VMAPを取得し、広告挿入位置とURLを解析する。
 */
public class VmapParser {

	public final Context context;
	public final VmapListener listener;

	/**
	 * Created once and shared through the synchronized getter. It is built from the application
	 * context, so it does not keep the Context passed to the first instance.
	 */
	private static RequestQueue requestQueue;

	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public VmapParser(Context context, String vmapUrl, VmapListener listener) {
		this.context = context;
		this.listener = listener;
		// The fields are assigned first because the request callbacks use listener.
		load(vmapUrl);
	}

	public interface VmapListener {
		void onParsed(final JSONArray result);
		void onError(Exception error);
	}

	public final void load(String url) {

		Logger.debug("DecomposeVmap", "DecomposeVmap.load");
		// Method 0 is Volley's GET.
		getRequestQueue(context).add(new StringRequest(0, url
				, response -> {
				Logger.debug("DecomposeVmap", "DecomposeVmap.load response!");
				try {
					// onParsed is called from inside parseVmap, so an exception thrown by the
					// listener's onParsed is also routed to onError.
					parseVmap((String) response);
				} catch (Exception e) {
					Logger.errorWithThrowable("DecomposeVmap", "DecomposeVmap.load " + e.getMessage(), e);
					listener.onError(e);
				}
			}
			, error -> {
				Logger.errorWithThrowable("DecomposeVmap", "DecomposeVmap.load " + error.getMessage(), error);
				listener.onError(error);
			}));
	}

	public final void parseVmap(String adBreaksXml) throws IOException, ParseException, JSONException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(adBreaksXml));

		int type = parser.getEventType();
		boolean isUrl = false;
		// Offsets become seconds by subtracting the parsed "00:00:00.000" base in the same
		// formatter setup. Integer division drops milliseconds: "00:01:30.900" gives 90.
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.JAPAN);
		Date firstTime = timeFormat.parse("00:00:00.000");
		JSONArray adBreaks = new JSONArray();
		JSONObject json = null;
		while (type != XmlPullParser.END_DOCUMENT) {
			if (isUrl) {
				// The text event right after an AdTagURI start tag is stored in the most recent
				// AdBreak's object. A URI that appears before any AdBreak is dropped, and
				// surrounding whitespace is kept.
				if (json != null) {
					json.put("url", parser.getText());
				}
				isUrl = false;
			} else if (type == XmlPullParser.START_TAG && "vmap:AdBreak".equals(parser.getName())) {
				String queuePoint = parser.getAttributeValue(null, "timeOffset");
				json = new JSONObject();
				// A missing timeOffset attribute makes the switch throw NullPointerException,
				// which load reports through onError.
				switch (queuePoint) {
					case "start":
						json.put("queue_point", 0);
						break;
					case "end":
						// "start" maps to 0 and "end" to -1. An unparseable offset leaves 0.
						json.put("queue_point", -1);
						break;
					default:
						Date time = parseTime(queuePoint);
						long sec = 0;
						if (firstTime != null && time != null) {
							sec = (time.getTime() - firstTime.getTime()) / 1000;
						}
						json.put("queue_point", sec);
						break;
				}
				adBreaks.put(json);
			} else if (type == XmlPullParser.START_TAG && "vmap:AdTagURI".equals(parser.getName())) {
				isUrl = true;
			}
			type = parser.next();
		}

		listener.onParsed(adBreaks);

	}

	/**
	 * Tries both formats in order, and a later success replaces an earlier one. parse ignores
	 * trailing text, so "HH:mm:ss" also matches "00:00:10.500" and yields 10 seconds, which
	 * whole-second division gives anyway. Returns null when neither format parses.
	 */
	public final Date parseTime(String text) {
		List<String> parseFormatList = new ArrayList<>();
		parseFormatList.add("HH:mm:ss.SSS");
		parseFormatList.add("HH:mm:ss");

		Date result = null;
		for (String format : parseFormatList) {
			try {
				result = new SimpleDateFormat(format,Locale.JAPAN).parse(text);
			}
			catch (ParseException ignored){
			}
		}
		if (result == null) {
			Logger.error("DecomposeVmap", "DecomposeVmap.parseTime 想定外の時間表現を検出。text=" + text);
		}
		return result;
	}
}
