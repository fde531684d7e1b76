/*
 * Holds a typed reference to the single progress bar in the layout shown when the app is started
 * from outside. `inflate` creates the view tree and passes it to `bind`, which looks up the
 * progress bar under the root. A missing progress bar makes `bind` throw with the id's resource
 * name instead of returning a holder with a null field.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExternallyLaunchedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Both views are required; `bind` is the only caller shown and guarantees neither is null.
   */
  public ActivityExternallyLaunchedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternallyLaunchedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternallyLaunchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so `bind` receives the new root; the parent is used only for layout
    // params.
    View root = inflater.inflate(LayoutIds.activity_externally_launched, parent, false);
    // Requires a non-null `parent` when true, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternallyLaunchedBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, it is reported below.
    int id;
    // With only one lookup, breaking out of this block always means the progress bar is missing.
    missingId: {
      id = ResourceIds.progressBar;
      // Searches the root's descendants for the id; a null result means the layout has no such
      // child.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must be a `ConstraintLayout`, otherwise a
      // `ClassCastException` is thrown.
      return new ActivityExternallyLaunchedBinding((ConstraintLayout) rootView, progressBar);
    }
    // Resolves the missing id to its resource name so the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
