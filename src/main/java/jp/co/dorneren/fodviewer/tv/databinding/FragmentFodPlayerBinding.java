package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import res.LayoutIds;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for the `layouts/fragment_fod_player`.
 */
public final class FragmentFodPlayerBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  public final RelativeLayout root;

  /**
   * The same view as {@link #root}.
   */
  public final RelativeLayout playerLayout;

  /**
   * Both fields are expected to hold the same view, as bind passes it.
   */
  public FragmentFodPlayerBinding(RelativeLayout root, RelativeLayout playerLayout) {
    this.root = root;
    this.playerLayout = playerLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflate and bind the `layouts/fragment_fod_player`.
   */
  public static FragmentFodPlayerBinding inflate(LayoutInflater inflater) {
    // With no parent, the view is inflated without parent layout params and stays detached.
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflate and bind the `layouts/fragment_fod_player`.
   */
  public static FragmentFodPlayerBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is done by hand. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(LayoutIds.fragmentFodPlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the `layouts/fragment_fod_player`.
   */
  public static FragmentFodPlayerBinding bind(View view) {
    // No child lookup happens here, so an explicit check is needed to reject a null view.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    RelativeLayout playerLayout = (RelativeLayout) view;
    // The same instance fills both root and playerLayout.
    return new FragmentFodPlayerBinding(playerLayout, playerLayout);
  }
}
