/*
 * Holds one private int constant of 10, named as a minute count.
 */
package jp.co.dorneren.fodviewer.tv.model.profile;

public final class AvatarListKt {
  private static final int MIN_CACHED_MINUTES = 10;
}
