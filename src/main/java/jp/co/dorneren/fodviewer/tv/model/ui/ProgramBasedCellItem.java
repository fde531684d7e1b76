package jp.co.dorneren.fodviewer.tv.model.ui;

import android.net.Uri;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

/**
 * Subclasses must supply the image, title, id, rental limit and both flags.
 */
public abstract class ProgramBasedCellItem extends CellItems {
  public static final int $stable = 0;

  public abstract Uri getImageUrl();

  public abstract String getTitle();

  public abstract ProgramId getProgramId();

  public abstract String getRentalLimit();

  public abstract boolean isNewArrival();

  public abstract boolean isVisibleTitle();

  public ProgramBasedCellItem() {
    // Every subclass passes null to the CellItems constructor through this constructor.
    super(null);
  }
}
