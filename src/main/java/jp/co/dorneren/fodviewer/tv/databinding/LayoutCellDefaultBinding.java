/*
 * Binds a default cell layout that has no bound children, so the binding holds only its
 * ConstraintLayout root.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class LayoutCellDefaultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutCellDefaultBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutCellDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCellDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand only if asked; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.layoutCellDefaultLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCellDefaultBinding bind(@NonNull View rootView) {
    // This null check is explicit, since the cast alone would let a null root through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so any ConstraintLayout root binds; a root of another type throws
    // ClassCastException.
    return new LayoutCellDefaultBinding((ConstraintLayout) rootView);
  }
}
