/*
 * Static helpers read a stream into one string, get a device UUID from preferences and URL-encode
 * text. getOrCreateUuid first runs resetInvalidUuid, which clears the uuid entry in the default
 * preferences. It then reads the UUID from the private fod_player file, or creates and stores one
 * there.
 */
package jp.co.dortavo.clientsideresponse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import utils.StringUtils;

import org.json.JSONObject;

class MyUtils {
  public static String readStream(InputStream is) throws IOException {
    // No charset is given, so the platform default charset decodes the bytes.
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
    String str;
    // readLine strips line breaks and lines are joined with no separator, so input "a\nb" yields
    // "ab".
    while ((str = br.readLine()) != null) {
      sb.append(str);
    }
    // Closing the reader also closes the stream that was passed in.
    br.close();
    return sb.toString();
  }

  public static String getOrCreateUuid(Activity activity, boolean needUpdate) {
    String uuid;
    // When needUpdate is false, each call returns a new random UUID and nothing is read or stored.
    if (!needUpdate) {
      return UUID.randomUUID().toString();
    }
    resetInvalidUuid(activity);
    SharedPreferences preferences = activity.getSharedPreferences("fod_player", Context.MODE_PRIVATE);
    uuid = preferences.getString("uuid", null);
    // A UUID is stored only when none exists, so later calls return the saved value until the
    // fod_player file is cleared.
    if (null == uuid) {
      uuid = UUID.randomUUID().toString();
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("uuid", uuid);
      // commit writes synchronously, so the value is stored before it is returned.
      editor.commit();
    }
    return uuid;
  }

  public static void resetInvalidUuid(Activity activity) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    String uuidJsonString = preferences.getString("uuid", null);
    if(null != uuidJsonString) {
      try {
        // The stored value is parsed as a JSON object with a uuid field; a non-JSON value or a
        // missing field throws, and the catch below ignores it.
        JSONObject jsonObject = new JSONObject(uuidJsonString);
        String uuid = jsonObject.getString("uuid");
        if(!StringUtils.isValid(uuid)) {
          String newUuid = UUID.randomUUID().toString();
          SharedPreferences.Editor editor = preferences.edit();
          editor.putString("uuid", newUuid);
          editor.commit();
        }
      } catch (Exception e) {
      }
      // The entry in the default preferences is removed in any case.
      preferences.edit().remove("uuid").apply();
    }
  }

  public static String urlEncode(String text) {
    try {
      // A null text yields an empty string; other text is form-encoded as UTF-8, so a space
      // becomes '+'.
      return (text != null) ? URLEncoder.encode(text,"UTF-8") : "";
    } catch (UnsupportedEncodingException e) {
      // Java platforms must support UTF-8, so this branch is not expected to run.
      return "";
    }
  }
}
