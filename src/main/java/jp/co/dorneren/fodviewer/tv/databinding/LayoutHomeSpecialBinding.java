/*
 * Gives typed access to the home special layout's guideline, description, thumbnail and title
 * views, and declares the detail and position variables bound into them. The static inflate and
 * bind overloads pass the layout resource to the ViewDataBinding helpers and cast the result. The
 * abstract setters are left to the concrete subclass, which records each value and schedules a
 * rebind.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

import jp.co.dorneren.fodviewer.tv.model.special.SpecialDetailApiResponse;

public abstract class LayoutHomeSpecialBinding extends ViewDataBinding {
  public final Guideline guideline;

  public final TextView descriptionText;

  public final ImageView thumbnail;

  public final TextView titleText;

  /**
   * Read when the subclass rebinds; null until setDetail is called.
   */
  public SpecialDetailApiResponse mDetail;

  public Integer mPosition;

  public LayoutHomeSpecialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, TextView descriptionText, ImageView thumbnail, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.descriptionText = descriptionText;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }

  public abstract void setDetail(SpecialDetailApiResponse detail);

  public abstract void setPosition(Integer position);

  public static LayoutHomeSpecialBinding inflate(LayoutInflater inflater) {
    // The returned component is discarded, and a null component is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static LayoutHomeSpecialBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates detached from any parent; the caller attaches the returned root.
    return (LayoutHomeSpecialBinding)inflateInternal(inflater, ResourceIds2.layoutHomeSpecial, null, false, component);
  }

  public static LayoutHomeSpecialBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static LayoutHomeSpecialBinding bind(View view, Object component) {
    return (LayoutHomeSpecialBinding)bind(component, view, ResourceIds2.layoutHomeSpecial);
  }
}
