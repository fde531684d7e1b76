/*
 * Fetches a URL's body as text on a new background thread and hands it to the callback, trimmed.
 * Any failure delivers null instead. An empty or null URL calls back null at once, on the caller's
 * thread. Otherwise the callback runs on the worker thread.
 */
package app.player3;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.text.TextUtils;

/**
 * 指定のURLからテキストを非同期で取得
 */
public class RemoteTextFetcher {

	/**
	 * Read when the fetch finishes, so a callback set after fetch starts but before it ends still
	 * receives that result.
	 */
	public TextCallback callback;
	public interface TextCallback {
		public void onResult(String text);
	}

	public RemoteTextFetcher() {
	}
	
	public void setCallback(TextCallback callback) {
		this.callback = callback;
	}

	public void fetch(String url) {
		if (TextUtils.isEmpty(url)) {
			if (this.callback != null) {
				this.callback.onResult(null);
			}
			return;
		}

		// A random number from 0 to 99999999, zero-padded to 8 digits: 4321 becomes "00004321". It
		// is appended as a bare query token with no key, so every request URL differs.
		String suffix = "00000000" + String.valueOf(((int)(Math.random() * 100000000)));
		suffix = suffix.substring(suffix.length() - 8);
		if (url.indexOf("?") < 0) {
			url = url + "?" + suffix;
		} else {
			url = url + "&" + suffix;
		}

		final String requestUrl = url;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 新しい URLを生成
					URL urlObj = new URL(requestUrl);
					// HttpURLConnection の取得
					HttpURLConnection con = (HttpURLConnection) URLConnectionInstrumentation.openConnection(urlObj.openConnection());
					// getInputStream throws for HTTP error statuses, and that case also ends in
					// onResult(null).
					InputStream is = con.getInputStream();
					// リソースデータを取得
					String res = PlayerUtil.readStream(is);
					res = res.trim();
					if (RemoteTextFetcher.this.callback != null) {
						RemoteTextFetcher.this.callback.onResult(res);
					}
				} catch (Exception e) {
					if (RemoteTextFetcher.this.callback != null) {
						RemoteTextFetcher.this.callback.onResult(null);
					}
				}
			}
		});
		thread.start();
	}
}
