/*
 * Binds the search keyword layout, a ConstraintLayout root with a button and a label. The inflate
 * overloads build the root without attaching it, add it to the parent only on request, then call
 * bind. bind looks up the button first and the label second, and reports the first missing one by
 * resource name in a NullPointerException.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchKeywordBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button searchKeywordButton;

  public final TextView searchKeywordLabelText;

  public ViewSearchKeywordBinding(ConstraintLayout rootView,
      Button searchKeywordButton, TextView searchKeywordLabelText) {
    this.rootView = rootView;
    this.searchKeywordButton = searchKeywordButton;
    this.searchKeywordLabelText = searchKeywordLabelText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewSearchKeywordBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.searchKeywordButton;
      // A view with this id that is not a Button fails the cast with ClassCastException rather
      // than producing the missing-view error.
      Button searchKeywordButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (searchKeywordButton == null) {
        break missingId;
      }

      id = ResourceIds.searchKeywordLabelText;
      TextView searchKeywordLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchKeywordLabelText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type throws ClassCastException.
      return new ViewSearchKeywordBinding((ConstraintLayout) rootView, searchKeywordButton,
          searchKeywordLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewSearchKeywordBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with no attach, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  public static ViewSearchKeywordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.layoutViewSearchKeyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
