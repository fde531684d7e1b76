/*
 * Three kinds of looping page content: none, an image or a movie.
 */
package jp.co.dorneren.fodviewer.tv.model.program;

public enum LoopingPageType {
  None,
  Image,
  Movie
}
