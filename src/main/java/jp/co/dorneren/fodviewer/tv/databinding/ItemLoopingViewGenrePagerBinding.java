/*
 * Binds a looping pager item layout that shows a genre image inside a ConstraintLayout root. bind
 * looks up the image child and reuses the root as pagerLayout. If the image is absent, it throws
 * with the missing id's resource name.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoopingViewGenrePagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView genreImage;

  @NonNull
  public final ConstraintLayout pagerLayout;

  public ItemLoopingViewGenrePagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView genreImage, @NonNull ConstraintLayout pagerLayout) {
    this.rootLayout = rootLayout;
    this.genreImage = genreImage;
    this.pagerLayout = pagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLoopingViewGenrePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoopingViewGenrePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so layout params come from the parent. Attaching is done by hand only when
    // requested, and then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.itemLoopingViewGenrePagerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoopingViewGenrePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The genre image is found under the pagerImage id, the same id ItemLoopingViewPagerBinding
      // uses for its pagerImage field.
      id = ResourceIds.pagerImage;
      ImageView genreImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (genreImage == null) {
        break missingId;
      }

      // pagerLayout is the root itself, so rootLayout and pagerLayout are one object.
      ConstraintLayout pagerLayout = (ConstraintLayout) rootView;

      return new ItemLoopingViewGenrePagerBinding((ConstraintLayout) rootView, genreImage,
          pagerLayout);
    }
    // Reached only after a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
