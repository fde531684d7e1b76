/*
 * Holds direct references to the background view, image view and check box of the
 * view_mylist_title layout, whose root is a ConstraintLayout. Callers either inflate the layout
 * through inflate or inflateInto, which both end in bind, or hand bind a view they already have.
 * bind finds each child by resource ID and builds the holder, or throws a NullPointerException
 * naming the first ID it cannot find.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMylistTitleBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View backgroundView;

  public final ImageView imageView;

  public final CheckBox checkBox;

  public ViewMylistTitleBinding(ConstraintLayout root, View backgroundView,
      ImageView imageView, CheckBox checkBox) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.imageView = imageView;
    this.checkBox = checkBox;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters are not
   * resolved against any container.
   */
  public static ViewMylistTitleBinding inflate(LayoutInflater inflater) {
    return inflateInto(inflater, null, false);
  }

  public static ViewMylistTitleBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind receives the
    // inflated root rather than the parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutIds.view_mylist_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMylistTitleBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = ResourceIds.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.checkBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Reaching here means all three children were found; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ViewMylistTitleBinding((ConstraintLayout) rootView, backgroundView, imageView,
          checkBox);
    }
    // id still holds the ID whose lookup failed, so the message names that resource; for example,
    // it names the image view when only the background view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
