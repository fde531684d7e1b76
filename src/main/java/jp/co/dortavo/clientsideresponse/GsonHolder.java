/*
 * Holds one shared Gson; the nested Holder class defers creating it until Holder is first used.
 */
package jp.co.dortavo.clientsideresponse;

import com.google.gson.Gson;

final class GsonHolder {
  public static final class Holder {
    private static final Gson GSON = new Gson();
  }
}
