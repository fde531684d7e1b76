/*
 * Wraps the home video layout, whose root is a BrowseFrameLayout, with direct references to its
 * title, list, content area, thumbnail, looping pager and overlay view. inflate builds the view
 * tree and delegates to bind, which looks up each required child by id in a fixed order. The first
 * lookup that returns null stops the search and raises an exception naming that id, so a binding
 * is created only when all six children exist.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeVideoBinding implements ViewBinding {
  public final BrowseFrameLayout rootView;

  public final TextView titleText;

  public final RecyclerView recyclerView;

  public final ConstraintLayout contentLayout;

  /**
   * Looked up with the videoThumbnail id.
   */
  public final ImageView thumbnail;

  public final LoopingViewPager viewPager;

  public final View overlayView;

  public LayoutHomeVideoBinding(BrowseFrameLayout rootView,
      TextView titleText, RecyclerView recyclerView,
      ConstraintLayout contentLayout, ImageView thumbnail,
      LoopingViewPager viewPager, View overlayView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.thumbnail = thumbnail;
    this.viewPager = viewPager;
    this.overlayView = overlayView;
  }

  @Override
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  public static LayoutHomeVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutHomeVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; it is added below only when asked, and that path needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds2.layoutHomeVideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutHomeVideoBinding bind(View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the view that was missing.
    missingId: {
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.videoThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.viewPager;
      LoopingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a BrowseFrameLayout fails with a
      // ClassCastException.
      return new LayoutHomeVideoBinding((BrowseFrameLayout) rootView, titleText, recyclerView,
          contentLayout, thumbnail, viewPager, overlayView);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
