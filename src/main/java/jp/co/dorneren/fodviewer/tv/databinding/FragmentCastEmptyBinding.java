/*
 * Binds the cast-empty layout, whose LinearLayout root must contain one required text child. Both
 * inflate paths end in bind, which throws with the resource name if that child is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the `layouts/fragment_cast_empty`.
 */
public final class FragmentCastEmptyBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  public final LinearLayout root;

  /**
   * A view accessed by the `ResourceIds.castEmptyText` identifier.
   */
  public final TextView emptyText;

  public FragmentCastEmptyBinding(LinearLayout root, TextView emptyText) {
    this.root = root;
    this.emptyText = emptyText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflate and bind the `layouts/fragment_cast_empty`.
   */
  public static FragmentCastEmptyBinding inflate(LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflate and bind the `layouts/fragment_cast_empty`.
   */
  public static FragmentCastEmptyBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the attach branch below adds the view when
    // asked.
    View root = inflater.inflate(LayoutIds.fragmentCastEmpty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the `layouts/fragment_cast_empty`.
   */
  public static FragmentCastEmptyBinding bind(View view) {
    int id;
    missingId: {
      // id is set before the search so the error message below can name the missing view.
      id = ResourceIds.castEmptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a wrong root type with no child reports
      // the missing id rather than a ClassCastException.
      return new FragmentCastEmptyBinding((LinearLayout) view, emptyText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
