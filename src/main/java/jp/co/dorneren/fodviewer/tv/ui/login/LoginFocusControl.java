/*
 * A single-method interface; each implementer decides which view takes focus when requireFocusView
 * is called.
 */
package jp.co.dorneren.fodviewer.tv.ui.login;

public interface LoginFocusControl {
  public abstract void requireFocusView();
}
