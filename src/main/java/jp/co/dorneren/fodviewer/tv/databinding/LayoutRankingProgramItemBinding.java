/*
 * Wraps the ranking program item layout, which has the same thumbnail, badges, status icons and
 * progress bar as the plain program item, plus a rank text and no duration text. bind looks up
 * eleven child ids in a fixed order and builds the binding only when all are present. The first
 * missing one ends the search and throws a NullPointerException naming it. contentFrame is the
 * root view itself rather than a looked-up child.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRankingProgramItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout container;

  public final ImageView thumbnail;

  public final ImageView newBadge;

  public final ImageView liveBadge;

  public final ImageView watchedIcon;

  public final ImageView progressIcon;

  public final ImageView freeIcon;

  /**
   * Same object as rootView.
   */
  public final FrameLayout contentFrame;

  /**
   * Found with the rankText id.
   */
  public final TextView rankText;

  public final ImageView imageBadge;

  /**
   * Found with the itemText id; the plain program item binds that id to its duration text instead.
   */
  public final TextView titleText;

  public final ProgressBar progressBar;

  public LayoutRankingProgramItemBinding(FrameLayout rootView,
      FrameLayout container, ImageView thumbnail, ImageView newBadge,
      ImageView liveBadge, ImageView watchedIcon, ImageView progressIcon,
      ImageView freeIcon, FrameLayout contentFrame, TextView rankText,
      ImageView imageBadge, TextView titleText,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.newBadge = newBadge;
    this.liveBadge = liveBadge;
    this.watchedIcon = watchedIcon;
    this.progressIcon = progressIcon;
    this.freeIcon = freeIcon;
    this.contentFrame = contentFrame;
    this.rankText = rankText;
    this.imageBadge = imageBadge;
    this.titleText = titleText;
    this.progressBar = progressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutRankingProgramItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutRankingProgramItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only if attachToParent is true; that path fails on a
    // null parent.
    View root = inflater.inflate(ResourceIds2.layoutRankingProgramItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRankingProgramItemBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so the error names the view that was missing.
    missingId: {
      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.itemThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.newBadge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = ResourceIds.liveBadge;
      ImageView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = ResourceIds.watchedIcon;
      ImageView watchedIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchedIcon == null) {
        break missingId;
      }

      id = ResourceIds.progressIcon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = ResourceIds.freeIcon;
      ImageView freeIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeIcon == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a FrameLayout throws ClassCastException
      // here, before rankText and the later views are checked.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ResourceIds.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ResourceIds.imageBadge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = ResourceIds.itemText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view.
      return new LayoutRankingProgramItemBinding((FrameLayout) rootView, container, thumbnail,
          newBadge, liveBadge, watchedIcon, progressIcon, freeIcon, contentFrame, rankText,
          imageBadge, titleText, progressBar);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
