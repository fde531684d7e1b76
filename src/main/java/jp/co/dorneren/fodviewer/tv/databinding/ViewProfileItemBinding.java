/*
 * Abstract data-binding holder for the view_profile_item layout. It exposes the avatar, badge and
 * check images, the content layout and the name text, and keeps a selectedId variable in
 * mSelectedId. The static factories pass a null binding component and go through ViewDataBinding
 * with this layout's ID, which returns the concrete subclass that implements setSelectedId.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.LayoutIds;

public abstract class ViewProfileItemBinding extends ViewDataBinding {
  public final ImageView avatarImage;

  public final ImageView badgeImage;

  public final ConstraintLayout contentLayout;

  public final ImageView checkImage;

  public final TextView nameText;

  /**
   * Nullable boxed ID held by the binding; only setSelectedId writes it.
   */
  public Integer mSelectedId;

  public ViewProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView badgeImage, ConstraintLayout contentLayout,
      ImageView checkImage, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.checkImage = checkImage;
    this.nameText = nameText;
  }

  public abstract void setSelectedId(Integer selectedId);

  public static ViewProfileItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflateWith(inflater, null);
  }

  public static ViewProfileItemBinding inflateWith(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the returned view is unattached and can be added to a container
    // later.
    return (ViewProfileItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_profile_item, null, false, component);
  }

  public static ViewProfileItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bindWith(view, null);
  }

  public static ViewProfileItemBinding bindWith(View view, Object component) {
    // The given view must come from view_profile_item for the cast to this type to hold.
    return (ViewProfileItemBinding) ViewDataBinding.bind(component, view, LayoutIds.view_profile_item);
  }
}
