/*
 * Typed holder for a billing spacer row, a LinearLayout container and a plain space view, on the
 * data binding runtime. Every inflate and bind overload hands the spacer-row layout resource to
 * the runtime, which supplies the concrete subclass that fills both fields. No overload takes a
 * parent, so inflation never attaches the view.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ViewBillingItemSpaceBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View space;

  /**
   * Receives the container and space views already located by the concrete subclass; the local
   * field count tells the runtime how many observables to track.
   */
  public ViewBillingItemSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, View space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.space = space;
  }

  /**
   * Delegates with a null component, so no custom binding component is attached.
   */
  public static ViewBillingItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ViewBillingItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_billing_item_space, null, false, component);
  }

  public static ViewBillingItemSpaceBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Resolves the binding for an existing view against the spacer-row layout and casts it to this
   * type.
   */
  public static ViewBillingItemSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBillingItemSpaceBinding)ViewDataBinding.bind(component, view, ResourceIds2.view_billing_item_space);
  }
}
