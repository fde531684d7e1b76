/*
 * Binds a looping pager item that plays video: a media3 PlayerView plus poster and thumbnail
 * images inside a ConstraintLayout root. bind resolves the three children in a fixed order and
 * stops at the first one missing. It reports that view's resource name in a NullPointerException.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoopingViewMoviePagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ImageView thumbnailImage;

  public ItemLoopingViewMoviePagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull PlayerView playerView, @NonNull ImageView posterImage,
      @NonNull ImageView thumbnailImage) {
    this.rootLayout = rootLayout;
    this.playerView = playerView;
    this.posterImage = posterImage;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLoopingViewMoviePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoopingViewMoviePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to the parent only on request; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.itemLoopingViewMoviePagerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoopingViewMoviePagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id identifies
    // exactly the view that was not found. For example, a layout that lacks the poster image
    // reports the poster id, even though the player view was found.
    missingId: {
      id = ResourceIds.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ResourceIds.posterImage;
      ImageView posterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = ResourceIds.thumbnailImage;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all three children were found.
      return new ItemLoopingViewMoviePagerBinding((ConstraintLayout) rootView, playerView,
          posterImage, thumbnailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
