/*
 * Binds a layout whose root is a leanback BrowseFrameLayout to an ImageView, a TextView and a
 * Button. bind looks up these three children by id in that order, stopping with a
 * NullPointerException at the first missing one. It then reuses the root itself as focusFrame, so
 * rootView and focusFrame expose the same object.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.ids.ResourceIds;

public final class FragmentRestorePurchaseBinding implements ViewBinding {
  @NonNull
  public final BrowseFrameLayout rootView;

  /**
   * Refers to the same object as rootView; no separate view is looked up for it.
   */
  @NonNull
  public final BrowseFrameLayout focusFrame;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final TextView messageText;

  /**
   * Parameter order differs from field order: root, icon, message, button, and focusFrame last.
   */
  public FragmentRestorePurchaseBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView messageText,
      @NonNull Button restoreButton, @NonNull BrowseFrameLayout focusFrame) {
    this.rootView = rootView;
    this.focusFrame = focusFrame;
    this.iconImage = iconImage;
    this.restoreButton = restoreButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static FragmentRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutFragmentRestorePurchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePurchaseBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ResourceIds.restoreIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.restoreMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.restoreButton;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // No lookup and no null check here, since the root doubles as focusFrame. The cast throws
      // ClassCastException if the layout root is not a BrowseFrameLayout.
      BrowseFrameLayout focusFrame = (BrowseFrameLayout) rootView;

      return new FragmentRestorePurchaseBinding((BrowseFrameLayout) rootView, iconImage,
          messageText, restoreButton, focusFrame);
    }
    // Reached only when one of the three lookups returned null; id then holds that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
