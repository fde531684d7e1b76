/*
 * Integer ids for the data binding variables, used when a variable is set or a change is notified.
 */
package jp.co.dorneren.fodviewer.tv;

/** Data binding variable ids, as the binding classes notify them. */
public class BR {
  /**
   * Id 0 is the data binding id for "every property changed".
   */
  public static final int _all = 0;
  /**
   * Several names share one id: cast, detail and programMetadata are all 16, and data, item and
   * programItem are all 13. An id alone therefore does not tell which name was notified.
   */
  public static final int cast = 16;
  public static final int data = 13;
  public static final int detail = 16;
  public static final int dubFlag = 10;
  public static final int dubsubFlag = 12;
  public static final int episodeDetail = 5;
  public static final int handler = 30;
  public static final int item = 13;
  public static final int labels = 14;
  public static final int name = 17;
  public static final int notice = 22;
  public static final int planName = 19;
  public static final int position = 18;
  public static final int programItem = 13;
  public static final int programMetadata = 16;
  public static final int programStatus = 29;
  public static final int response = 1;
  public static final int sectionTitle = 24;
  public static final int selectedId = 31;
  public static final int seriesDetailHandler = 32;
  public static final int settingText = 15;
  public static final int showOverlay = 25;
  public static final int statusDetail = 4;
  public static final int statusText = 3;
  public static final int subFlag = 11;
  public static final int tabColor = 8;
  public static final int tabText = 27;
  public static final int text = 28;
  public static final int title = 6;
  public static final int viewModel = 9;
  /**
   * This shares 18 with position.
   */
  public static final int visibility = 18;
}
