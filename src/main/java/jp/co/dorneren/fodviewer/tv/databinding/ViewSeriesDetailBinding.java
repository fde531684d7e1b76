/*
 * Binds the series detail layout: a ConstraintLayout root holding an error frame, a guideline, a
 * tag line text and two title images. Callers get it through inflate, which creates the root
 * detached, adds it to the parent only when asked, and passes it to bind. bind fetches the five
 * views in a fixed order and fails with a NullPointerException naming the first id it cannot find.
 * A layout change that drops or renames any of these views therefore breaks every caller at bind
 * time.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSeriesDetailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout errorFrameLayout;

  /**
   * Guideline is a ConstraintLayout helper view, but it is looked up by id like the other views,
   * so the layout must give it the guideline id.
   */
  public final Guideline guideline;

  public final TextView seriesTagLineText;

  public final ImageView seriesTitleImage;

  public final ImageView seriesTitleImage2;

  public ViewSeriesDetailBinding(ConstraintLayout rootView,
      FrameLayout errorFrameLayout, Guideline guideline,
      TextView seriesTagLineText, ImageView seriesTitleImage,
      ImageView seriesTitleImage2) {
    this.rootView = rootView;
    this.errorFrameLayout = errorFrameLayout;
    this.guideline = guideline;
    this.seriesTagLineText = seriesTagLineText;
    this.seriesTitleImage = seriesTitleImage;
    this.seriesTitleImage2 = seriesTitleImage2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewSeriesDetailBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run errorFrameLayout, guideline, seriesTagLineText, seriesTitleImage, then
    // seriesTitleImage2, and only the first failure is reported even when later views are also
    // missing.
    missingId: {
      id = ResourceIds.errorFrameLayout;
      FrameLayout errorFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorFrameLayout == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.seriesTagLineText;
      TextView seriesTagLineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seriesTagLineText == null) {
        break missingId;
      }

      id = ResourceIds.seriesTitleImage;
      ImageView seriesTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitleImage == null) {
        break missingId;
      }

      id = ResourceIds.seriesTitleImage2;
      ImageView seriesTitleImage2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitleImage2 == null) {
        break missingId;
      }

      // All five views are non-null at this point; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewSeriesDetailBinding((ConstraintLayout) rootView, errorFrameLayout, guideline,
          seriesTagLineText, seriesTitleImage, seriesTitleImage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewSeriesDetailBinding inflate(LayoutInflater inflater) {
    // Produces a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ViewSeriesDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflated root; it receives the root only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutViewSeriesDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
