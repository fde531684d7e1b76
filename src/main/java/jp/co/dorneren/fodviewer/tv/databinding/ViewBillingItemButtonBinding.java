/*
 * Typed holder for a billing button row, a LinearLayout container and a Button, on the data
 * binding runtime. Every inflate and bind overload passes the button-row layout resource to the
 * runtime, which produces the concrete subclass. No overload accepts a parent, so inflation never
 * attaches the view.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ViewBillingItemButtonBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  /**
   * Takes container before button, the order in which the concrete subclass passes slots 0 and 1.
   */
  public ViewBillingItemButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.button = button;
  }

  /**
   * Delegates with a null component, so no custom binding component is attached.
   */
  public static ViewBillingItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ViewBillingItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_billing_item_button, null, false, component);
  }

  public static ViewBillingItemButtonBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Looks up the binding for view under the button-row layout and casts the result to this type.
   */
  public static ViewBillingItemButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBillingItemButtonBinding)ViewDataBinding.bind(component, view, ResourceIds2.view_billing_item_button);
  }
}
