/*
 * Binds the contents-top layout, whose ConstraintLayout root holds eight required views. They are
 * a header and footer, a browse layout, a fragment container, a content frame, a guideline, a
 * progress bar and a loading frame. The inflate methods route into bind, which resolves each view
 * in order. It constructs the binding only when every view is found; otherwise it throws with the
 * resource name of the first missing id.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the `layouts/fragment_contents_top`.
 */
public final class FragmentContentsTopBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  public final ConstraintLayout root;

  /**
   * A view accessed by the `ResourceIds.contentsTopHeaderView` identifier.
   */
  public final View headerView;

  /**
   * A view accessed by the `ResourceIds.contentsTopFooterView` identifier.
   */
  public final View footerView;

  /**
   * A view accessed by the `ResourceIds.contentsTopBrowseLayout` identifier.
   */
  public final BrowseFrameLayout browseLayout;

  /**
   * A view accessed by the `ResourceIds.contentsTopFragmentContainer` identifier.
   */
  public final FragmentContainerView fragmentContainer;

  /**
   * A view accessed by the `ResourceIds.contentFrame` identifier.
   */
  public final FrameLayout contentFrame;

  /**
   * A view accessed by the `ResourceIds.contentsTopGuideline` identifier.
   */
  public final Guideline guideline;

  /**
   * A view accessed by the `ResourceIds.progressView` identifier.
   */
  public final ProgressBar progressBar;

  /**
   * A view accessed by the `ResourceIds.contentsTopLoadingFrame` identifier.
   */
  public final FrameLayout loadingFrame;

  /**
   * No checks are made here; bind is the path in this class that ensures none of the eight views
   * is null.
   */
  public FragmentContentsTopBinding(ConstraintLayout root, View headerView, View footerView,
      BrowseFrameLayout browseLayout, FragmentContainerView fragmentContainer,
      FrameLayout contentFrame, Guideline guideline, ProgressBar progressBar,
      FrameLayout loadingFrame) {
    this.root = root;
    this.headerView = headerView;
    this.footerView = footerView;
    this.browseLayout = browseLayout;
    this.fragmentContainer = fragmentContainer;
    this.contentFrame = contentFrame;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.loadingFrame = loadingFrame;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate and bind the `layouts/fragment_contents_top`.
   */
  public static FragmentContentsTopBinding inflate(LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflate and bind the `layouts/fragment_contents_top`.
   */
  public static FragmentContentsTopBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The returned view is the inflated root itself because the inflater is told not to attach.
    // Attachment happens in the branch below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentContentsTop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the `layouts/fragment_contents_top`.
   */
  public static FragmentContentsTopBinding bind(View view) {
    int id;
    missingId: {
      // Each step assigns id before searching, so breaking out leaves the id of the first missing
      // view. For example, if only the guideline is absent, the first five lookups succeed and the
      // message names the guideline's id.
      id = ResourceIds.contentsTopHeaderView;
      // Header and footer are kept as plain View, so no cast applies and any view type with these
      // ids is accepted.
      View headerView = ViewBindings.findChildViewById(view, id);
      if (headerView == null) {
        break missingId;
      }

      id = ResourceIds.contentsTopFooterView;
      View footerView = ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }

      id = ResourceIds.contentsTopBrowseLayout;
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) ViewBindings.findChildViewById(view, id);
      if (browseLayout == null) {
        break missingId;
      }

      id = ResourceIds.contentsTopFragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.contentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.contentsTopGuideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      // The billing binding also reads this id, as a FrameLayout. Here the cast requires a
      // ProgressBar, and any other type throws ClassCastException.
      id = ResourceIds.progressView;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.contentsTopLoadingFrame;
      FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (loadingFrame == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only after all eight children
      // were found.
      return new FragmentContentsTopBinding((ConstraintLayout) view, headerView, footerView,
          browseLayout, fragmentContainer, contentFrame, guideline, progressBar, loadingFrame);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
