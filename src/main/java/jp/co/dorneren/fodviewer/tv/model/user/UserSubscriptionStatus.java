/*
 * Pairs each subscription state with a lowercase snake-case string returned by getStr, such as
 * grace_period for GRACE_PERIOD.
 */
package jp.co.dorneren.fodviewer.tv.model.user;

public enum UserSubscriptionStatus {
  NORMAL("normal"), HOLD("hold"), GRACE_PERIOD("grace_period"), NONE("");

  private final String str;

  private UserSubscriptionStatus(String str) {
    this.str = str;
  }

  public final String getStr() {
    return this.str;
  }
}
