/*
 * Declares the keys of stored app settings and the fields a settings holder keeps. These are a
 * static instance slot, SharedPreferences, an observable login flag and a public Gson. The class
 * declares no methods, so nothing here reads or writes those fields.
 */
package jp.co.dortavo.clientsideresponse;

import android.content.SharedPreferences;

import androidx.databinding.ObservableBoolean;

import com.google.gson.Gson;

class AppSetting {

  public enum Key {
    API_HOST, FAVORITE, IS_LOGIN, USER_ID, LOGIN_PASSWORD, AUTH_TOKEN, SHOW_PREMIUM_WELCOME, SHOW_WALK_THROUGH, UUID, TOKEN,
    PUSH_FLG, TIME_ZONE, FAVORITES_NEWS, ANNOUNCE, DISABLE_INFO_FOR_FREE, DISABLE_INFO_FOR_PREMIUM, KNOWN_INFO_ID_FOR_FREE,
    KNOWN_INFO_ID_FOR_PREMIUM, QUALITY, IS_WIFI_CHECK, VIRTUAL_DATE, INSTALL_CONVERSION_COMPLETED, ENABLE_FOX,
    /** バージョンチェック済み */
    IS_VERSION_CHECKED, ENABLE_REPRO, IS_PUSH_FAVORITE, IS_LAUNCHED, SETTLEMENT_TYPE, ;
    /**
     * Builds a new array on each call, holding all 28 constants in declaration order, so a caller
     * may change it without affecting others. A key added to the enum must also be added here, or
     * this method leaves it out.
     */
    public static Key[] getAllKeys() {
      return new Key[]{
          API_HOST, FAVORITE, IS_LOGIN, USER_ID, LOGIN_PASSWORD, AUTH_TOKEN, SHOW_PREMIUM_WELCOME, SHOW_WALK_THROUGH, UUID, TOKEN,
          PUSH_FLG, TIME_ZONE, FAVORITES_NEWS, ANNOUNCE, DISABLE_INFO_FOR_FREE, DISABLE_INFO_FOR_PREMIUM, KNOWN_INFO_ID_FOR_FREE,
          KNOWN_INFO_ID_FOR_PREMIUM, QUALITY, IS_WIFI_CHECK, VIRTUAL_DATE, INSTALL_CONVERSION_COMPLETED, ENABLE_FOX,
          IS_VERSION_CHECKED, ENABLE_REPRO, IS_PUSH_FAVORITE, IS_LAUNCHED, SETTLEMENT_TYPE};
    }
  }

  private static AppSetting appSetting;
  private SharedPreferences preferences;
  private ObservableBoolean isLoggedInObservable;

  public Gson gson;
}
