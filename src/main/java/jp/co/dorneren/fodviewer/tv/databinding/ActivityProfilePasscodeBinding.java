/*
 * View binding for the profile passcode layout: three buttons, a button row, a text input, a frame
 * layout, two text views and an inner ConstraintLayout, all required children of the root. inflate
 * creates the tree and passes it to bind. bind resolves each child by id in a fixed order and
 * builds the binding only when all nine are found. The first absent child stops the search and is
 * reported by its resource name in a NullPointerException.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityProfilePasscodeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button firstButton;

  public final LinearLayout buttonRow;

  public final Button secondButton;

  public final EditText passcodeInput;

  public final FrameLayout frameLayout;

  public final Button thirdButton;

  public final TextView titleText;

  public final TextView messageText;

  public final ConstraintLayout contentLayout;

  public ActivityProfilePasscodeBinding(ConstraintLayout rootView,
      Button firstButton, LinearLayout buttonRow, Button secondButton,
      EditText passcodeInput, FrameLayout frameLayout,
      Button thirdButton, TextView titleText, TextView messageText,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.buttonRow = buttonRow;
    this.secondButton = secondButton;
    this.passcodeInput = passcodeInput;
    this.frameLayout = frameLayout;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityProfilePasscodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProfilePasscodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.profilePasscodeLayout, parent, false);
    // Requires a non-null parent when attachToParent is true. The inflater itself never attaches,
    // so the view is added at most once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProfilePasscodeBinding bind(View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of the block leaves id pointing at
    // the missing view, and the lookups after it are skipped.
    missingId: {
      id = ResourceIds.resourceId2131427474;
      // findChildViewById searches below rootView. The cast assumes the layout declares a Button
      // with this id; a view of another type throws ClassCastException.
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131427580;
      LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428110;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428116;
      EditText passcodeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passcodeInput == null) {
        break missingId;
      }

      // The player binding uses the same id constant for its frame layout. Each lookup is scoped
      // to its own root, so the two do not clash.
      id = ResourceIds.resourceId2131428221;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428414;
      Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428515;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428516;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428522;
      // The inner layout is found by id, unlike the root, which is passed through as rootView.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list, because several parameters
      // share a type and a swap would still compile.
      return new ActivityProfilePasscodeBinding((ConstraintLayout) rootView, firstButton, buttonRow,
          secondButton, passcodeInput, frameLayout, thirdButton, titleText, messageText,
          contentLayout);
    }
    // getResourceName turns the numeric id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
