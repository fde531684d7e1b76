/*
 * Binds a sort option row made of an icon and a label in a ConstraintLayout. bind resolves the
 * icon, casts the root, then resolves the label. It throws with the missing view's resource name
 * if either child is absent. The row container is the root itself, so rootLayout and itemLayout
 * refer to one object.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCategorySortItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final TextView sortLabel;

  /**
   * Parameter order is root, icon, item layout, label, which differs from the field declaration
   * order.
   */
  public LayoutCategorySortItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView sortIcon, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView sortLabel) {
    this.rootLayout = rootLayout;
    this.itemLayout = itemLayout;
    this.sortIcon = sortIcon;
    this.sortLabel = sortLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutCategorySortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategorySortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand on request, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutCategorySortItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategorySortItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.sortIcon;
      ImageView sortIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      // The root is cast between the two lookups, so a root of the wrong type throws
      // ClassCastException before the label is searched.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = ResourceIds.sortLabel;
      TextView sortLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      // itemLayout is passed twice, filling both rootLayout and itemLayout.
      return new LayoutCategorySortItemBinding(itemLayout, sortIcon, itemLayout, sortLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
