/*
 * Three home-tab row kinds, header, item and rental, as plain enum constants.
 */
package jp.co.dorneren.fodviewer.tv.model.ui;

public enum HomeTabUiType {
  HEADER,
  ITEM,
  RENTAL
}
