/*
 * View binding for the player layout, built without data binding: inflate creates the tree, and
 * bind looks up the required children and fails fast if one is absent. The root ConstraintLayout
 * is stored twice, as rootView for getRoot and as rootLayout. The frame layout and the fragment
 * container are found by id below the root.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlayerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  public final ConstraintLayout rootLayout;

  public final FragmentContainerView fragmentContainer;

  public ActivityPlayerBinding(ConstraintLayout rootView,
      FrameLayout frameLayout, ConstraintLayout rootLayout,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.rootLayout = rootLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  public static ActivityPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for it; the view
    // is added by hand only when the caller asks for it.
    View root = inflater.inflate(ResourceIds2.playerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPlayerBinding bind(View rootView) {
    int id;
    // The labeled block sets id before each lookup, so a break leaves id naming the first missing
    // view for the error message.
    missingId: {
      id = ResourceIds.resourceId2131428221;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the layout; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.resourceId2131428477;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((ConstraintLayout) rootView, frameLayout, rootLayout,
          fragmentContainer);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
