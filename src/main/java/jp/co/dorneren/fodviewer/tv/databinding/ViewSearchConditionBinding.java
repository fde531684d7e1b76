/*
 * Binds the search condition layout, whose root is a ConstraintLayout holding two text views. Both
 * inflate overloads inflate the layout without attaching it, add it to the parent only when asked,
 * and pass the new root to bind. bind looks up the two text views in order and throws a
 * NullPointerException naming the first missing id.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchConditionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView searchInputText;

  public final TextView searchValueText;

  public ViewSearchConditionBinding(ConstraintLayout rootView,
      TextView searchInputText, TextView searchValueText) {
    this.rootView = rootView;
    this.searchInputText = searchInputText;
    this.searchValueText = searchValueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewSearchConditionBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.searchInputText;
      TextView searchInputText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchInputText == null) {
        break missingId;
      }

      id = ResourceIds.searchValueText;
      TextView searchValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchValueText == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException even
      // when both children are found.
      return new ViewSearchConditionBinding((ConstraintLayout) rootView, searchInputText,
          searchValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewSearchConditionBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached; the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ViewSearchConditionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while the add is left to the flag; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutIds.layoutViewSearchCondition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
