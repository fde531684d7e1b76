/*
 * Sends fire-and-forget HTTP beacons, each attempt on its own new thread. sendWithParams stores
 * the timeout and retry limit, appends URL-encoded query parameters, then calls sendBeacon. A
 * response code of 400 or more, a timeout or any other exception starts another sendBeacon through
 * retryBeacon while retryCount is below maxRetries. All threads for one instance share the three
 * public fields.
 */
package app.player3;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class BeaconSender {

	/**
	 * Used only as the connect timeout, multiplied by 1000 into milliseconds; 0 means the
	 * platform's unlimited wait.
	 */
	public int timeoutSeconds = 0;
	public int maxRetries = 0;

	/**
	 * Starts at -1 so the first sendBeacon raises it to 0. sendWithParams never resets it, so the
	 * retry budget covers every send made through one instance.
	 */
	public int retryCount = -1;


	/**
	 * ビーコンを送信。
	 *
	 * @param url URL
	 * @param params クエリパラメータ
	 * @param timeoutSeconds 接続タイムアウト秒（実際はこの値*1000ms）
	 * @param maxRetries 取得失敗した場合の再送回数
	 */

	public void sendWithParams(String url, Map<String, String> params, int timeoutSeconds, int maxRetries) {
		this.timeoutSeconds = timeoutSeconds;
		this.maxRetries = maxRetries;

		StringBuilder sb = new StringBuilder(url);
		String delimitter;
		if (params != null) {
			int nRows = 0;
			for (String key : (Set<String>) params.keySet()) {
				nRows++;
				if (nRows == 1) {
					if (url.indexOf("?") >= 0) {
						delimitter = "&";
					} else {
						delimitter = "?";
					}
				} else {
					delimitter = "&";
				}
				String value = params.get(key);
				if (value == null) {
					// A null value still sends the key, as "key=".
					value = "";
				}
				sb.append(delimitter).append(key).append("=").append(PlayerUtil.urlEncode(value));
			}
		}
		sendBeacon(sb.toString());
	}

	public final void sendBeacon(final String url) {

		this.retryCount++;


		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection con = null;
				try {
					URL urlObj = new URL(url);
					con = (HttpURLConnection) URLConnectionInstrumentation.openConnection(urlObj.openConnection());
					con.setConnectTimeout(timeoutSeconds * 1000);

					// getResponseCode performs the request itself, and the log reads retryCount
					// when the thread runs, not when it was started.
					Logger.debug("FODPlayer", "beaconResponse" + con.getResponseCode()  + "(" + retryCount +"/" + maxRetries + "): " + url);

					// 400以上の場合、指定回数まで再送
					if (con.getResponseCode() >= 400) {
						// With maxRetries 2, attempts run at retryCount 0, 1 and 2, so at most
						// three requests are made.
						if (retryCount < maxRetries) {
							retryBeacon(BeaconSender.this, url);
						}
					}
				} catch(SocketTimeoutException e) {
					Logger.debug("FODPlayer", "beaconTimeout("+retryCount+"/"+maxRetries+"):" + e.toString());
					if (retryCount < maxRetries) {
						retryBeacon(BeaconSender.this, url);
					}

				} catch(Exception e) {
					Logger.debug("FODPlayer", "beaconFailed("+retryCount+"/"+maxRetries+"):" + e.toString());
					if (retryCount < maxRetries) {
						retryBeacon(BeaconSender.this, url);
					}
				} finally {
					if (con != null) {
						con.disconnect();
					}
				}
			}
		});
		thread.start();

	}

	/**
	 * Goes through sendBeacon, which increments retryCount before starting the next thread.
	 */
	public static void retryBeacon(BeaconSender beacon, String url) {
		beacon.sendBeacon(url);

	}

}
