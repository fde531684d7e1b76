/*
 * Stateless static helpers for the player: dp-to-pixel conversion, AES-to-Base64 encryption,
 * reading text from external storage or a stream, version code and name, a device UUID, integer
 * checks, list padding and URL encoding. Several of them catch exceptions and return a default (""
 * or 0) instead of throwing.
 */
package app.player3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import app.ids.StringIds;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class PlayerUtil {

	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int)(dp * density + 0.5f);
	}

	/**
	 * The key is the secret's bytes in the platform charset. AES accepts only 16, 24 or 32 bytes,
	 * so any other length makes init throw. That failure, like any other, returns "". NO_WRAP
	 * keeps the Base64 output on one line.
	 */
	public static String encryptAes(String plain, String secret) {
		String cipherText = "";
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
			SecretKeySpec key = new SecretKeySpec(secret.getBytes(), "AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] bytePlain = plain.getBytes();
			byte[] byteCipherText = cipher.doFinal(bytePlain);
			cipherText = Base64.encodeToString(byteCipherText, Base64.NO_WRAP);
		} catch (Exception e) {
		}
		return cipherText;
	}
	
	/**
	 * リソースに定義されたファイル名のファイルを読み込みます。
	 */
	public static String readDefaultFile(Activity activity) throws IOException {
		// The file name comes from a string resource, and it is resolved against the external
		// storage root like any other name.
		return readExternalFile(activity, activity.getResources().getString(StringIds.defaultFileName));

	}

	/**
	 * 外部ストレージのファイルを読み込みます。
	 */
	public static String readExternalFile(Activity activity, String fileName) throws IOException {
		// 外部ストレージをアクセスする許可をリクエストします。

		// マウント状態で無いとストレージが利用できないので確認します。
		String sharedState = Environment.getExternalStorageState();
		// An unmounted state is reported as an IOException before any file access happens.
		if (!Environment.MEDIA_MOUNTED.equals(sharedState)) {
			throw new IOException("MEDIA UNMOUNTED state[" + sharedState + "]");
		}

		String[] permissions = new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE
		};
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED) {
			// The request only opens a prompt and returns at once. The read below goes ahead in
			// this same call whatever the answer, so a missing grant shows up as an exception from
			// FileReader. The request code is 1.
			ActivityCompat.requestPermissions(activity, permissions, 1);
		}

		StringBuilder sb = new StringBuilder();

		// ストレージの基準ディレクトを取得します。
		File sdDir = Environment.getExternalStorageDirectory();

		// 対象ファイルを取得します。
		File file = new File(sdDir, fileName);
		BufferedReader reader = new BufferedReader(new FileReader(file));
		// ファイルの内容を読み込みます。
		String line;
		while ((line = reader.readLine()) != null) {
			sb.append(line);
			// Every line, the last included, ends with '\n', whatever line terminator the file
			// used.
			sb.append('\n');
		}
		reader.close();

		return sb.toString();
	}

	public static String readStream(InputStream inputStream) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = r.readLine()) != null) {
			// Lines are joined with no separator, so "a\nb" comes back as "ab".
			sb.append(line);
		}
		r.close();
		return sb.toString();
	}

	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		// 0 is returned when the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		int versionCodeInt = getVersionCode(context);
		// Splits the code as major*1000000 + minor*1000 + patch: 2034005 gives "2.34.5".
		String versionCode = (versionCodeInt / 1000000) + "." + ((versionCodeInt % 1000000) / 1000) + "." +  (versionCodeInt % 1000); 
		return versionCode;
	}

	public static String getUuid(Context context, boolean isPersistent) {
		String uuid;
		// The persistent ID is created once and then stored in the "fod_player" preferences under
		// "uuid". commit writes it synchronously. Without persistence, every call returns a new
		// random ID.
		if (isPersistent) {
			SharedPreferences preferences = context.getSharedPreferences("fod_player", Activity.MODE_PRIVATE);
			uuid = preferences.getString("uuid", null);
			if (uuid == null) {
				uuid = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("uuid", uuid);
				editor.commit();
			}
		} else {
			uuid = UUID.randomUUID().toString();
		}
		return uuid;
	}

	public static boolean isInteger(String num){
		try {
			// A null string, or a value outside the int range, also throws NumberFormatException
			// and so gives false.
			Integer.parseInt(num);
			return true;
		} catch(NumberFormatException e){
			return false;
		}
	}

	/**
	 * The result always has exactly size elements: [a, b] with size 4 and x gives [a, b, x, x];
	 * with size 1 it gives [a]; with size 0 or less it is empty.
	 */
	public static List padList(List list, int size, Object obj) {
		List ret = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			if (i < list.size()) {
				ret.add(list.get(i));
			} else {
				ret.add(obj);
			}
		}
		return ret;
	}
	
	public static String urlEncode(String text) {
		String result = "";
		try {
			// Spaces become "+". UTF-8 is always supported, so the catch only keeps the ""
			// default.
			result = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

}
