/*
 * Three notice levels, normal, appeal and important, as bare enum constants.
 */
package jp.co.dorneren.fodviewer.tv.model.program;

public enum NoticeType {
  NORMAL,
  APPEAL,
  IMPORTANT
}
