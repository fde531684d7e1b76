package jp.co.dorneren.fodviewer.tv.model.ui;

import java.util.List;

public interface HasUiElements {
  /**
   * Items keep the order of the List that the implementer returns.
   */
  List<CellItems> getUiElements();
}
