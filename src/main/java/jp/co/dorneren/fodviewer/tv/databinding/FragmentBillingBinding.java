/*
 * Binds the billing screen's inflated layout to typed fields by looking up four required children
 * under a ConstraintLayout root. inflate and inflateAndAttach both inflate the layout and pass the
 * result to bind. bind checks each child in turn and either builds the binding or throws, naming
 * the first id it could not find.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the `layouts/fragment_billing`.
 */
public final class FragmentBillingBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  public final ConstraintLayout root;

  /**
   * A view accessed by the `ResourceIds.billingContentLayout` identifier.
   */
  public final LinearLayout contentLayout;

  /**
   * A view accessed by the `ResourceIds.progressView` identifier.
   */
  public final FrameLayout progressFrame;

  /**
   * A view accessed by the `ResourceIds.billingBrowseLayout` identifier.
   */
  public final BrowseFrameLayout browseLayout;

  /**
   * A view accessed by the `ResourceIds.billingScrollView` identifier.
   */
  public final ScrollView scrollView;

  public FragmentBillingBinding(ConstraintLayout root, LinearLayout contentLayout,
      FrameLayout progressFrame, BrowseFrameLayout browseLayout, ScrollView scrollView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.progressFrame = progressFrame;
    this.browseLayout = browseLayout;
    this.scrollView = scrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate and bind the `layouts/fragment_billing`.
   */
  public static FragmentBillingBinding inflate(LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflate and bind the `layouts/fragment_billing`.
   */
  public static FragmentBillingBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The flag is applied by hand below, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.fragmentBilling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the `layouts/fragment_billing`.
   */
  public static FragmentBillingBinding bind(View view) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the missing view.
    // If two views are absent, only the first in this order is reported.
    missingId: {
      id = ResourceIds.billingContentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.progressView;
      FrameLayout progressFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = ResourceIds.billingBrowseLayout;
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) ViewBindings.findChildViewById(view, id);
      if (browseLayout == null) {
        break missingId;
      }

      id = ResourceIds.billingScrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all four children were found.
      return new FragmentBillingBinding((ConstraintLayout) view, contentLayout, progressFrame,
          browseLayout, scrollView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
