/*
 * Two private long timing constants, 270000 and 1000, which are 270 seconds and one second if read
 * as milliseconds.
 */
package jp.co.dorneren.fodviewer.tv.model.screensaver;

public final class ScreenSaverTimerKt {
  private static final long SCREENSAVER_TIME = 270000L;
  private static final long SCREENSAVER_INTERVAL_TIME = 1000L;
}
