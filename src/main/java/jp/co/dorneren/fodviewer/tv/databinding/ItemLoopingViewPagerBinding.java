/*
 * Binds the basic looping pager item: one image inside a ConstraintLayout root. bind requires the
 * pagerImage child and otherwise throws with its resource name. The root serves both as the root
 * view and as pagerLayout.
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

public final class ItemLoopingViewPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView pagerImage;

  @NonNull
  public final ConstraintLayout pagerLayout;

  public ItemLoopingViewPagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView pagerImage, @NonNull ConstraintLayout pagerLayout) {
    this.rootLayout = rootLayout;
    this.pagerImage = pagerImage;
    this.pagerLayout = pagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLoopingViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoopingViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by hand so the parent's layout params still
    // apply; attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.itemLoopingViewPagerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoopingViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.pagerImage;
      // findChildViewById searches below the root; a null result breaks out to the error path.
      ImageView pagerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pagerImage == null) {
        break missingId;
      }

      // No lookup for pagerLayout: it is the same object as the root.
      ConstraintLayout pagerLayout = (ConstraintLayout) rootView;

      return new ItemLoopingViewPagerBinding((ConstraintLayout) rootView, pagerImage, pagerLayout);
    }
    // id still holds pagerImage here, the only id this method searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
