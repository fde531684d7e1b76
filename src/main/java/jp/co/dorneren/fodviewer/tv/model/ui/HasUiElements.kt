/*
 * Something that holds a list of CellItems to show as cells.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

interface HasUiElements {
  val uiElements: List<CellItems>
}
