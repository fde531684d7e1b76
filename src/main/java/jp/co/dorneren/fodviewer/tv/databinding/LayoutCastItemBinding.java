/*
 * Binds a cast list item: an image and a name text under a FrameLayout root. bind checks the image
 * first and the name second. The first one missing aborts the bind with a NullPointerException
 * that names it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCastItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView castImage;

  @NonNull
  public final TextView castName;

  public LayoutCastItemBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView castImage,
      @NonNull TextView castName) {
    this.rootLayout = rootLayout;
    this.castImage = castImage;
    this.castName = castName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutCastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only contributes layout params. addView runs only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutCastItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCastItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it names the view that failed. For a
    // layout that has the image but no name text, the message carries the castName resource name.
    missingId: {
      id = ResourceIds.castImage;
      ImageView castImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (castImage == null) {
        break missingId;
      }

      id = ResourceIds.castName;
      TextView castName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (castName == null) {
        break missingId;
      }

      // The root cast happens last, so a non-FrameLayout root throws ClassCastException even when
      // both children exist.
      return new LayoutCastItemBinding((FrameLayout) rootView, castImage, castName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
