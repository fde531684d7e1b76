/*
 * Typed holder for a billing row with a LinearLayout container, a QR image and a text label, on
 * the data binding runtime. Each inflate and bind overload passes the QR-row layout resource to
 * the runtime, which provides the concrete subclass that fills the three fields. None of the
 * overloads takes a parent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ViewBillingItemQrBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView qrImage;

  /**
   * The parameter order is container, image, label, which differs from the slot order in the
   * concrete subclass, where the label is slot 1 and the image slot 2.
   */
  public ViewBillingItemQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView qrImage, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.qrImage = qrImage;
    this.label = label;
  }

  /**
   * Delegates with a null component, so no custom binding component is attached.
   */
  public static ViewBillingItemQrBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ViewBillingItemQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_billing_item_qr, null, false, component);
  }

  public static ViewBillingItemQrBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Looks up the binding for view under the QR-row layout and casts the result to this type.
   */
  public static ViewBillingItemQrBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBillingItemQrBinding)ViewDataBinding.bind(component, view, ResourceIds2.view_billing_item_qr);
  }
}
