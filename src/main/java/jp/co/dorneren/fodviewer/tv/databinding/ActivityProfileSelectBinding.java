/*
 * View binding for the profile selection screen: a profile list, two labels and four included
 * profile items under a root ConstraintLayout. bind finds each child by id in order. Each include
 * root is wrapped with ViewProfileItemBinding.bind as soon as it is found, so the nested bindings
 * are built before the later lookups run. Any missing child aborts the search and is reported by
 * its resource name.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityProfileSelectBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout profileList;

  /**
   * Held as a nested binding created from the include's root view, not as the raw view.
   */
  public final ViewProfileItemBinding profileItem1;

  public final TextView label1;

  public final TextView label2;

  public final ViewProfileItemBinding profileItem2;

  public final ViewProfileItemBinding profileItem3;

  public final ViewProfileItemBinding profileItem4;

  public ActivityProfileSelectBinding(ConstraintLayout rootView,
      LinearLayout profileList, ViewProfileItemBinding profileItem1,
      TextView label1, TextView label2, ViewProfileItemBinding profileItem2,
      ViewProfileItemBinding profileItem3, ViewProfileItemBinding profileItem4) {
    this.rootView = rootView;
    this.profileList = profileList;
    this.profileItem1 = profileItem1;
    this.label1 = label1;
    this.label2 = label2;
    this.profileItem2 = profileItem2;
    this.profileItem3 = profileItem3;
    this.profileItem4 = profileItem4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityProfileSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProfileSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. addView runs only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(ResourceIds2.profileSelectLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProfileSelectBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the first missing child; the
    // children after it are not checked.
    missingId: {
      id = ResourceIds.resourceId2131428512;
      LinearLayout profileList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428513;
      // Found as a plain View, because the include's root type is left to ViewProfileItemBinding.
      View profileItem1 = ViewBindings.findChildViewById(rootView, id);
      if (profileItem1 == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view; any
      // exception it throws propagates out of this method.
      ViewProfileItemBinding binding_profileItem1 = ViewProfileItemBinding.bind(profileItem1);

      id = ResourceIds.resourceId2131428517;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428518;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.resourceId2131428519;
      View profileItem2 = ViewBindings.findChildViewById(rootView, id);
      if (profileItem2 == null) {
        break missingId;
      }
      ViewProfileItemBinding binding_profileItem2 = ViewProfileItemBinding.bind(profileItem2);

      id = ResourceIds.resourceId2131428520;
      View profileItem3 = ViewBindings.findChildViewById(rootView, id);
      if (profileItem3 == null) {
        break missingId;
      }
      ViewProfileItemBinding binding_profileItem3 = ViewProfileItemBinding.bind(profileItem3);

      id = ResourceIds.resourceId2131428521;
      View profileItem4 = ViewBindings.findChildViewById(rootView, id);
      if (profileItem4 == null) {
        break missingId;
      }
      ViewProfileItemBinding binding_profileItem4 = ViewProfileItemBinding.bind(profileItem4);

      // The argument order follows the constructor: the list, item 1, the two labels, then items 2
      // to 4.
      return new ActivityProfileSelectBinding((ConstraintLayout) rootView, profileList,
          binding_profileItem1, label1, label2, binding_profileItem2, binding_profileItem3,
          binding_profileItem4);
    }
    // The name comes from the root view's resources, so the message shows the id name of whichever
    // child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
