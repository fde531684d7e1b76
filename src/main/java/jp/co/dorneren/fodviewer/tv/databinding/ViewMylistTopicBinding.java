/*
 * Abstract data-binding holder for the view_mylist_topic layout. It exposes the six child views,
 * keeps the bound MyListTopicData in mObj, and leaves setData to the concrete subclass, which
 * pushes that data into the views. The static factories either inflate the layout or bind an
 * existing view. The variants without a component argument pass a null binding component, and
 * every path goes through ViewDataBinding with this layout's ID, which returns the implementation
 * for that layout.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.LayoutIds;

import jp.co.dorneren.fodviewer.tv.model.mylist.MyListTopicData;

public abstract class ViewMylistTopicBinding extends ViewDataBinding {
  public final TextView subtitle;

  public final TextView description;

  public final ImageView thumbnail;

  public final TextView badgeText;

  public final TextView title;

  /**
   * Last value passed to setData; it may be null, in which case the subclass binds null text and a
   * null image URI.
   */
  public MyListTopicData mObj;

  public final TextView programTitle;

  public ViewMylistTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView description, ImageView thumbnail, TextView badgeText,
      TextView title, TextView programTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.description = description;
    this.thumbnail = thumbnail;
    this.badgeText = badgeText;
    this.title = title;
    this.programTitle = programTitle;
  }

  /**
   * Implementations store the value and request a rebind; the views change only when the pending
   * bindings run.
   */
  public abstract void setData(MyListTopicData obj);

  public static ViewMylistTopicBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflateWith(inflater, null);
  }

  public static ViewMylistTopicBinding inflateWith(LayoutInflater inflater, Object component) {
    // Passing a null root means the view comes back unattached; the cast relies on the layout ID
    // resolving to a subclass of this type.
    return (ViewMylistTopicBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_mylist_topic, null, false, component);
  }

  public static ViewMylistTopicBinding inflateInto(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflateIntoWith(inflater, root, attachToRoot, null);
  }

  public static ViewMylistTopicBinding inflateIntoWith(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, ViewDataBinding adds the inflated view to root, and the binding
    // still wraps the inflated layout.
    return (ViewMylistTopicBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_mylist_topic, root, attachToRoot, component);
  }

  public static ViewMylistTopicBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bindWith(view, null);
  }

  public static ViewMylistTopicBinding bindWith(View view, Object component) {
    // The view is expected to come from view_mylist_topic; the layout ID given here tells
    // ViewDataBinding which binding class to build.
    return (ViewMylistTopicBinding) ViewDataBinding.bind(component, view, LayoutIds.view_mylist_topic);
  }
}
