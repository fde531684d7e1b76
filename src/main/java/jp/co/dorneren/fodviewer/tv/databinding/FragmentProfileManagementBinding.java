/*
 * Binds a layout with a ConstraintLayout root to typed references: one LinearLayout and four item
 * views, each wrapped in its own ViewProfileItemWithButtonBinding. Either inflate overload builds
 * the view tree and passes it to bind. bind looks up every required child by id, stops with a
 * NullPointerException naming the first absent id, and only then builds the immutable holder.
 * Callers may also call bind directly on a view they have already inflated.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.ids.ResourceIds;

public final class FragmentProfileManagementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four item fields hold nested bindings rather than raw views, so an item's own children are
   * reached through that binding's fields.
   */
  @NonNull
  public final ViewProfileItemWithButtonBinding fourthItem;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ViewProfileItemWithButtonBinding secondItem;

  @NonNull
  public final ViewProfileItemWithButtonBinding thirdItem;

  @NonNull
  public final ViewProfileItemWithButtonBinding firstItem;

  /**
   * Arguments are positional and the four item bindings share one type, so swapping two of them
   * still compiles but puts the wrong item into a field; keep the order used by the call in bind.
   */
  public FragmentProfileManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout listContainer, @NonNull ViewProfileItemWithButtonBinding firstItem,
      @NonNull ViewProfileItemWithButtonBinding secondItem,
      @NonNull ViewProfileItemWithButtonBinding thirdItem,
      @NonNull ViewProfileItemWithButtonBinding fourthItem) {
    this.rootView = rootView;
    this.fourthItem = fourthItem;
    this.listContainer = listContainer;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.firstItem = firstItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentProfileManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout parameters for the root, while
    // attaching is done separately below; when attachToParent is true the parent must not be null.
    View root = inflater.inflate(LayoutIds.layoutFragmentProfileManagement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileManagementBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ResourceIds.profileListContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Each item is wrapped by its nested binding right after its lookup, so that binding's own
      // work runs before the next item is searched for.
      id = ResourceIds.profileFirstItem;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      ViewProfileItemWithButtonBinding binding_firstItem = ViewProfileItemWithButtonBinding.bind(firstItem);

      id = ResourceIds.profileSecondItem;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      ViewProfileItemWithButtonBinding binding_secondItem = ViewProfileItemWithButtonBinding.bind(secondItem);

      id = ResourceIds.profileThirdItem;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      ViewProfileItemWithButtonBinding binding_thirdItem = ViewProfileItemWithButtonBinding.bind(thirdItem);

      id = ResourceIds.profileFourthItem;
      View fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }
      ViewProfileItemWithButtonBinding binding_fourthItem = ViewProfileItemWithButtonBinding.bind(fourthItem);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new FragmentProfileManagementBinding((ConstraintLayout) rootView, listContainer,
          binding_firstItem, binding_secondItem, binding_thirdItem, binding_fourthItem);
    }
    // Reached only through a break; id still holds the failed lookup, so if only the second item
    // were absent the message would end with that item's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
