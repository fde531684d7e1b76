/*
 * Binds a layout with a ConstraintLayout root to its single RecyclerView. With only one required
 * view, bind checks it directly rather than through a labeled block.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.ids.ResourceIds;

public final class FragmentSearchConditionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView conditionList;

  public FragmentSearchConditionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView conditionList) {
    this.rootView = rootView;
    this.conditionList = conditionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentSearchConditionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchConditionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutFragmentSearchConditionList, parent, false);
    // A true attachToParent requires a non-null parent, since the view is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchConditionListBinding bind(@NonNull View rootView) {
    int id = ResourceIds.searchConditionList;
    RecyclerView conditionList = ViewBindings.findChildViewById(rootView, id);
    if (conditionList == null) {
      // A missing RecyclerView throws a NullPointerException whose message ends with the list id's
      // resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
    // here.
    return new FragmentSearchConditionListBinding((ConstraintLayout) rootView, conditionList);
  }
}
