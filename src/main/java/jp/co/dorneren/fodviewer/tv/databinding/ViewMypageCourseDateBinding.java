/*
 * Abstract data-binding holder for the view_mypage_course_date layout, exposing its single
 * dateText view, with no binding variables. inflate and bind pass a null component to inflateWith
 * and bindWith, which go through ViewDataBinding with this layout's ID and cast the result.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.LayoutIds;

public abstract class ViewMypageCourseDateBinding extends ViewDataBinding {
  public final TextView dateText;

  public ViewMypageCourseDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
  }

  public static ViewMypageCourseDateBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflateWith(inflater, null);
  }

  public static ViewMypageCourseDateBinding inflateWith(LayoutInflater inflater,
      Object component) {
    // Always inflates without a parent, so the returned view is unattached.
    return (ViewMypageCourseDateBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_mypage_course_date, null, false, component);
  }

  public static ViewMypageCourseDateBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bindWith(view, null);
  }

  public static ViewMypageCourseDateBinding bindWith(View view,
      Object component) {
    // The view must be the root of a view_mypage_course_date layout for ViewDataBinding to produce
    // this binding type.
    return (ViewMypageCourseDateBinding) ViewDataBinding.bind(component, view, LayoutIds.view_mypage_course_date);
  }
}
