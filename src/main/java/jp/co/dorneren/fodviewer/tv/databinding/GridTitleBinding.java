/*
 * Binds the grid title layout, whose root is itself the GridTitle view, so no child lookup is
 * needed.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

import jp.co.dorneren.fodviewer.tv.ui.GridTitle;

public final class GridTitleBinding implements ViewBinding {
  @NonNull
  public final GridTitle rootTitle;

  @NonNull
  public final GridTitle titleView;

  public GridTitleBinding(@NonNull GridTitle rootTitle, @NonNull GridTitle titleView) {
    this.rootTitle = rootTitle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public GridTitle getRoot() {
    return rootTitle;
  }

  @NonNull
  public static GridTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(LayoutIds.gridTitleLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridTitleBinding bind(@NonNull View rootView) {
    // This check is explicit because nothing else dereferences the root before the cast, and the
    // cast alone would accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up as the same root object; a root that is not a GridTitle throws
    // ClassCastException.
    GridTitle titleView = (GridTitle) rootView;

    return new GridTitleBinding((GridTitle) rootView, titleView);
  }
}
