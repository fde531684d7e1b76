/*
 * Seven element kinds, from padding and borders to QR codes, buttons and NONE.
 */
package jp.co.dorneren.fodviewer.tv.model.premium;

public enum Type {
  PADDING,
  BORDER,
  LABEL,
  IMAGE,
  QR,
  BUTTON,
  NONE
}
