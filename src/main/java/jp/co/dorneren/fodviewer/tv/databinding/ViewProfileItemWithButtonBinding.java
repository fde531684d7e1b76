/*
 * Abstract data-binding holder for the view_profile_item_with_button layout. It exposes an action
 * button, avatar, badge and check images, the content layout and the name text, and keeps a
 * selectedId variable that getSelectedId reads back. The static factories pass a null binding
 * component and go through ViewDataBinding with this layout's ID, which returns the concrete
 * subclass that implements setSelectedId.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.LayoutIds;

public abstract class ViewProfileItemWithButtonBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ImageView avatarImage;

  public final ImageView badgeImage;

  public final ConstraintLayout contentLayout;

  public final ImageView checkImage;

  public final TextView nameText;

  /**
   * Nullable boxed ID; it stays null until setSelectedId stores a value.
   */
  public Integer mSelectedId;

  public ViewProfileItemWithButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, ImageView avatarImage, ImageView badgeImage,
      ConstraintLayout contentLayout, ImageView checkImage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.checkImage = checkImage;
    this.nameText = nameText;
  }

  public abstract void setSelectedId(Integer selectedId);

  /**
   * Returns the last stored value as-is, so callers must handle null before unboxing.
   */
  public Integer getSelectedId() {
    return mSelectedId;
  }

  public static ViewProfileItemWithButtonBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflateWith(inflater, null);
  }

  public static ViewProfileItemWithButtonBinding inflateWith(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the returned view is unattached and can be added to a container
    // later.
    return (ViewProfileItemWithButtonBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_profile_item_with_button, null, false, component);
  }

  public static ViewProfileItemWithButtonBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bindWith(view, null);
  }

  public static ViewProfileItemWithButtonBinding bindWith(View view,
      Object component) {
    // The given view must come from view_profile_item_with_button for the cast to this type to
    // hold.
    return (ViewProfileItemWithButtonBinding) ViewDataBinding.bind(component, view, LayoutIds.view_profile_item_with_button);
  }
}
