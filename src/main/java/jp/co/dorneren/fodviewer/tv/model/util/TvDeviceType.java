/*
 * Tags each TV device kind with two string codes, waad and ugad, read through their getters. Every
 * constant passes the same string for both codes. Several kinds share one code pair, so a code
 * alone cannot tell those kinds apart.
 */
package jp.co.dorneren.fodviewer.tv.model.util;

public enum TvDeviceType {
  SONY("KTfvgJk8", "KTfvgJk8"),
  TOSHIBA("UwbeY0a2", "UwbeY0a2"),
  POP_IN_ALADDIN("DJUGFzd0", "DJUGFzd0"),
  SHARP("oi3ewjmg", "oi3ewjmg"),
  CCC_AIR_STICK("5kiqioeZ", "5kiqioeZ"),
  J_COM("5kiqioeZ", "5kiqioeZ"),
  OTHER_ATV("5kiqioeZ", "5kiqioeZ"),
  OTHER_FTV("", ""),
  G_GUIDE_POP_IN_ALADDIN("XpCBY8IX", "XpCBY8IX");

  private final String waad;
  private final String ugad;

  private TvDeviceType(String waad, String ugad) {
    this.waad = waad;
    this.ugad = ugad;
  }

  public final String getUgad() {
    return this.ugad;
  }

  public final String getWaad() {
    return this.waad;
  }
}
