/*
 * Binds a layout with a ConstraintLayout root to two Guidelines and four FragmentContainerViews.
 * bind resolves them in a fixed order: start guideline, end guideline, then the top, condition,
 * result and bottom containers. It stops at the first missing id with a NullPointerException. This
 * class only exposes the containers and adds no fragments to them.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.ids.ResourceIds;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView bottomFragment;

  @NonNull
  public final FragmentContainerView conditionFragment;

  /**
   * Guidelines are views too, so they are found and null-checked by id just like the containers.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final FragmentContainerView resultFragment;

  @NonNull
  public final FragmentContainerView topFragment;

  /**
   * guidelineStart and guidelineEnd share a type, as do the four containers, so only position
   * tells the arguments apart. Swapping topFragment and bottomFragment compiles and silently
   * exchanges the two fields.
   */
  public FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull FragmentContainerView topFragment,
      @NonNull FragmentContainerView conditionFragment,
      @NonNull FragmentContainerView resultFragment,
      @NonNull FragmentContainerView bottomFragment) {
    this.rootView = rootView;
    this.bottomFragment = bottomFragment;
    this.conditionFragment = conditionFragment;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.resultFragment = resultFragment;
    this.topFragment = topFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; when attachToParent is true it is added to the
    // parent afterwards, so the parent must then not be null.
    View root = inflater.inflate(LayoutIds.layoutFragmentSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The guidelines are checked first, so a layout missing a guideline is reported before any
      // container is looked up.
      id = ResourceIds.searchGuidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ResourceIds.searchGuidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ResourceIds.searchTopFragment;
      FragmentContainerView topFragment = ViewBindings.findChildViewById(rootView, id);
      if (topFragment == null) {
        break missingId;
      }

      id = ResourceIds.searchConditionFragment;
      FragmentContainerView conditionFragment = ViewBindings.findChildViewById(rootView, id);
      if (conditionFragment == null) {
        break missingId;
      }

      id = ResourceIds.searchResultFragment;
      FragmentContainerView resultFragment = ViewBindings.findChildViewById(rootView, id);
      if (resultFragment == null) {
        break missingId;
      }

      id = ResourceIds.searchBottomFragment;
      FragmentContainerView bottomFragment = ViewBindings.findChildViewById(rootView, id);
      if (bottomFragment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException, even
      // after all six lookups pass.
      return new FragmentSearchBinding((ConstraintLayout) rootView, guidelineStart,
          guidelineEnd, topFragment, conditionFragment, resultFragment, bottomFragment);
    }
    // id names the first of the six lookups that failed; with every view present except the result
    // container, the message carries that container's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
