/*
 * Two switch states, each with a caption equal to its constant name, read through getCaption.
 */
package jp.co.dorneren.fodviewer.tv.model.player;

public enum SwitchType {
  OFF("OFF"),
  ON("ON");

  private final String caption;

  SwitchType(String caption) {
    this.caption = caption;
  }

  public final String getCaption() {
    return this.caption;
  }
}
