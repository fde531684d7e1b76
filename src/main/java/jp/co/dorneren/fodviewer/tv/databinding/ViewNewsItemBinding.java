/*
 * Holds direct references to the title and subtitle text views of the view_news_item layout, whose
 * root is a ConstraintLayout. inflate and inflateInto both end in bind, which looks up each child
 * by resource ID. bind returns the holder only when both children exist; otherwise it throws a
 * NullPointerException naming the missing resource.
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

public final class ViewNewsItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView titleText;

  public final TextView subtitleText;

  public ViewNewsItemBinding(ConstraintLayout root, TextView titleText,
      TextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against a container and
   * the view is returned unattached.
   */
  public static ViewNewsItemBinding inflate(LayoutInflater inflater) {
    return inflateInto(inflater, null, false);
  }

  public static ViewNewsItemBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind always gets the layout root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.view_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNewsItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = ResourceIds.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ViewNewsItemBinding((ConstraintLayout) rootView, titleText, subtitleText);
    }
    // id holds the last ID tried: if the title is missing, the subtitle is never looked up and the
    // title's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
