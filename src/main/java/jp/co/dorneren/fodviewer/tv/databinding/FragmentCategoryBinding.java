/*
 * Binds the category screen's layout: a BrowseFrameLayout root holding twelve required children,
 * including a title, a grid, a list and loading, error and button frames. Both inflate methods
 * delegate to bind, which resolves the children one by one. It builds the binding only if all
 * twelve exist; otherwise it throws with the resource name of the first missing one.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the `layouts/fragment_category`.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  public final BrowseFrameLayout root;

  /**
   * The same view as {@link #root}.
   */
  public final BrowseFrameLayout browseLayout;

  /**
   * A view accessed by the `ResourceIds.categoryLayout` identifier.
   */
  public final ConstraintLayout constraintLayout;

  /**
   * A view accessed by the `ResourceIds.categoryTitleText` identifier.
   */
  public final TextView titleText;

  /**
   * A view accessed by the `ResourceIds.categoryContentFrame` identifier.
   */
  public final FrameLayout contentFrame;

  /**
   * A view accessed by the `ResourceIds.categoryGridView` identifier.
   */
  public final VerticalGridView gridView;

  /**
   * A view accessed by the `ResourceIds.categoryEmptyText` identifier.
   */
  public final TextView emptyText;

  /**
   * A view accessed by the `ResourceIds.categoryCountText` identifier.
   */
  public final TextView countText;

  /**
   * A view accessed by the `ResourceIds.categoryLoadingFrame` identifier.
   */
  public final FrameLayout loadingFrame;

  /**
   * A view accessed by the `ResourceIds.categoryRecyclerView` identifier.
   */
  public final RecyclerView recyclerView;

  /**
   * A view accessed by the `ResourceIds.categoryIconView` identifier.
   */
  public final ImageView iconView;

  /**
   * A view accessed by the `ResourceIds.categoryButtonFrame` identifier.
   */
  public final FrameLayout buttonFrame;

  /**
   * A view accessed by the `ResourceIds.categoryActionButton` identifier.
   */
  public final Button actionButton;

  /**
   * A view accessed by the `ResourceIds.categoryErrorFrame` identifier.
   */
  public final FrameLayout errorFrame;

  /**
   * Takes the views as given with no checks; bind is the path in this class that ensures each
   * argument is non-null.
   */
  public FragmentCategoryBinding(BrowseFrameLayout root, BrowseFrameLayout browseLayout,
      ConstraintLayout constraintLayout, TextView titleText, FrameLayout contentFrame,
      VerticalGridView gridView, TextView emptyText, TextView countText, FrameLayout loadingFrame,
      RecyclerView recyclerView, ImageView iconView, FrameLayout buttonFrame, Button actionButton,
      FrameLayout errorFrame) {
    this.root = root;
    this.browseLayout = browseLayout;
    this.constraintLayout = constraintLayout;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.gridView = gridView;
    this.emptyText = emptyText;
    this.countText = countText;
    this.loadingFrame = loadingFrame;
    this.recyclerView = recyclerView;
    this.iconView = iconView;
    this.buttonFrame = buttonFrame;
    this.actionButton = actionButton;
    this.errorFrame = errorFrame;
  }

  @Override
  public BrowseFrameLayout getRoot() {
    return root;
  }

  /**
   * Inflate and bind the `layouts/fragment_category`.
   */
  public static FragmentCategoryBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached.
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflate and bind the `layouts/fragment_category`.
   */
  public static FragmentCategoryBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root itself comes back and is what bind
    // receives.
    View root = inflater.inflate(LayoutIds.fragmentCategory, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the `layouts/fragment_category`.
   */
  public static FragmentCategoryBinding bind(View view) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a BrowseFrameLayout fails with
      // ClassCastException instead of the missing-id message.
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) view;
      // Each step writes id before searching, so breaking out of missingId leaves id naming the
      // view that was not found. For example, if categoryGridView is absent, the block exits at
      // the fourth check and the message names that id, even if later views are also missing.
      id = ResourceIds.categoryLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.categoryTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.categoryContentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.categoryGridView;
      VerticalGridView gridView = (VerticalGridView) ViewBindings.findChildViewById(view, id);
      if (gridView == null) {
        break missingId;
      }

      id = ResourceIds.categoryEmptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.categoryCountText;
      TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.categoryLoadingFrame;
      FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = ResourceIds.categoryRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.categoryIconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.categoryButtonFrame;
      FrameLayout buttonFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (buttonFrame == null) {
        break missingId;
      }

      id = ResourceIds.categoryActionButton;
      // Each result is cast to its declared type, so a view with this id but a different class
      // throws ClassCastException rather than the missing-id error.
      Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.categoryErrorFrame;
      FrameLayout errorFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (errorFrame == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; (BrowseFrameLayout) view repeats
      // the earlier cast of the same root.
      return new FragmentCategoryBinding((BrowseFrameLayout) view, browseLayout, constraintLayout,
          titleText, contentFrame, gridView, emptyText, countText, loadingFrame, recyclerView,
          iconView, buttonFrame, actionButton, errorFrame);
    }
    // getResourceName maps the numeric id to its name for the message, and every missing view here
    // is reported as a NullPointerException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
