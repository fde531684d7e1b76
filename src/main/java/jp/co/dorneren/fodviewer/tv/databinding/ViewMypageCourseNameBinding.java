/*
 * Abstract data-binding holder for the view_mypage_course_name layout, exposing its single
 * nameText view, with no binding variables. inflate and bind pass a null component to inflateWith
 * and bindWith, which go through ViewDataBinding with this layout's ID and cast the result.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.LayoutIds;

public abstract class ViewMypageCourseNameBinding extends ViewDataBinding {
  public final TextView nameText;

  public ViewMypageCourseNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  public static ViewMypageCourseNameBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflateWith(inflater, null);
  }

  public static ViewMypageCourseNameBinding inflateWith(LayoutInflater inflater,
      Object component) {
    // Always inflates without a parent, so the returned view is unattached.
    return (ViewMypageCourseNameBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_mypage_course_name, null, false, component);
  }

  public static ViewMypageCourseNameBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bindWith(view, null);
  }

  public static ViewMypageCourseNameBinding bindWith(View view,
      Object component) {
    // The view must be the root of a view_mypage_course_name layout for ViewDataBinding to produce
    // this binding type.
    return (ViewMypageCourseNameBinding) ViewDataBinding.bind(component, view, LayoutIds.view_mypage_course_name);
  }
}
