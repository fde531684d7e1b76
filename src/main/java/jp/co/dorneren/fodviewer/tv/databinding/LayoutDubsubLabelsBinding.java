/*
 * Declares the dubbing and subtitle label layout: three icon views plus three nullable Boolean
 * flags that subclasses store through abstract setters. Inflation and binding go through
 * ViewDataBinding, which returns the subclass registered for the layout id.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;

public abstract class LayoutDubsubLabelsBinding extends ViewDataBinding {
  public final ImageView dubIcon;

  public final ImageView subIcon;

  public final ImageView dubsubIcon;

  /**
   * These flags are boxed Boolean, so besides true and false a flag may be null, which is its
   * value until a setter runs.
   */
  public Boolean mDubFlag;

  public Boolean mSubFlag;

  public Boolean mDubsubFlag;

  /**
   * Receives the icons in dub, sub, dubsub order, matching the field declarations.
   */
  public LayoutDubsubLabelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dubIcon, ImageView subIcon, ImageView dubsubIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dubIcon = dubIcon;
    this.subIcon = subIcon;
    this.dubsubIcon = dubsubIcon;
  }

  public abstract void setDubFlag(@Nullable Boolean dubFlag);

  public abstract void setSubFlag(@Nullable Boolean subFlag);

  public abstract void setDubsubFlag(@Nullable Boolean dubsubFlag);

  @NonNull
  public static LayoutDubsubLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static LayoutDubsubLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with a null parent; the caller adds the root to its hierarchy.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutDubsubLabelsLayout, null, false, component);
  }

  @NonNull
  public static LayoutDubsubLabelsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static LayoutDubsubLabelsBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDubsubLabelsBinding) bind(component, view, LayoutIds.layoutDubsubLabelsLayout);
  }
}
