/*
 * Binds the genre layout, a ScrollView root holding a required content frame, header layout and
 * genre list. inflate and inflateAndAttach both end in bind, which resolves the three children in
 * order and throws with the resource name of the first missing id.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the `layouts/fragment_genre`.
 */
public final class FragmentGenreBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  public final ScrollView root;

  /**
   * A view accessed by the `ResourceIds.contentFrame` identifier.
   */
  public final FrameLayout contentFrame;

  /**
   * A view accessed by the `ResourceIds.genreHeaderLayout` identifier.
   */
  public final ConstraintLayout headerLayout;

  /**
   * A view accessed by the `ResourceIds.genreList` identifier.
   */
  public final RecyclerView genreList;

  public FragmentGenreBinding(ScrollView root, FrameLayout contentFrame,
      ConstraintLayout headerLayout, RecyclerView genreList) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.headerLayout = headerLayout;
    this.genreList = genreList;
  }

  @Override
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflate and bind the `layouts/fragment_genre`.
   */
  public static FragmentGenreBinding inflate(LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflate and bind the `layouts/fragment_genre`.
   */
  public static FragmentGenreBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout's root. The branch
    // below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentGenre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the `layouts/fragment_genre`.
   */
  public static FragmentGenreBinding bind(View view) {
    int id;
    missingId: {
      // id is set before each search so a break leaves it naming the missing view. If only the
      // header is absent, contentFrame is found first and the message names the header's id.
      id = ResourceIds.contentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.genreHeaderLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.genreList;
      RecyclerView genreList = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (genreList == null) {
        break missingId;
      }

      // The ScrollView cast comes after the three lookups, so a wrong root type with all children
      // present throws ClassCastException.
      return new FragmentGenreBinding((ScrollView) view, contentFrame, headerLayout, genreList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
