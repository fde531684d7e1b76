/*
 * Holds one private int constant set to -1, which only this class can read.
 */
package jp.co.dorneren.fodviewer.tv.model.fod;

public final class FodMembershipNumberKt {
  private static final int PROFILE_ALL_ID = -1;
}
