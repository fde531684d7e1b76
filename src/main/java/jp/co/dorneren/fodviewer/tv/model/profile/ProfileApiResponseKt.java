/*
 * Holds the same private 10-minute constant, under the same name, as the avatar list class.
 */
package jp.co.dorneren.fodviewer.tv.model.profile;

public final class ProfileApiResponseKt {
  private static final int MIN_CACHED_MINUTES = 10;
}
