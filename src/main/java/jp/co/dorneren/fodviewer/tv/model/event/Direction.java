/*
 * Lists four directions, right, left, top and bottom, as plain enum constants.
 */
package jp.co.dorneren.fodviewer.tv.model.event;

public enum Direction {
  Right,
  Left,
  Top,
  Bottom
}
