/*
 * Binds the password-confirmation layout: a ConstraintLayout root with a required title, icon and
 * message. Inflation goes through inflateAndAttach into bind, which looks the three children up in
 * order and throws, naming the first absent id, if any is missing.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the `layouts/fragment_confirm_password`.
 */
public final class FragmentConfirmPasswordBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  public final ConstraintLayout root;

  /**
   * A view accessed by the `ResourceIds.confirmPasswordTitleText` identifier.
   */
  public final TextView titleText;

  /**
   * A view accessed by the `ResourceIds.confirmPasswordIconView` identifier.
   */
  public final ImageView iconView;

  /**
   * A view accessed by the `ResourceIds.confirmPasswordMessageText` identifier.
   */
  public final TextView messageText;

  public FragmentConfirmPasswordBinding(ConstraintLayout root, TextView titleText,
      ImageView iconView, TextView messageText) {
    this.root = root;
    this.titleText = titleText;
    this.iconView = iconView;
    this.messageText = messageText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate and bind the `layouts/fragment_confirm_password`.
   */
  public static FragmentConfirmPasswordBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent layout
    // params.
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Inflate and bind the `layouts/fragment_confirm_password`.
   */
  public static FragmentConfirmPasswordBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and applied by the branch below instead.
    // This keeps the inflated root as the returned value in both cases, since the inflater would
    // return the parent when attaching.
    View root = inflater.inflate(LayoutIds.fragmentConfirmPassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the `layouts/fragment_confirm_password`.
   */
  public static FragmentConfirmPasswordBinding bind(View view) {
    int id;
    missingId: {
      // id is updated before each search so that, after a break, it identifies the missing view.
      // If both the icon and the message are absent, only the icon's id is reported.
      id = ResourceIds.confirmPasswordTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.confirmPasswordIconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.confirmPasswordMessageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      return new FragmentConfirmPasswordBinding((ConstraintLayout) view, titleText, iconView,
          messageText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
